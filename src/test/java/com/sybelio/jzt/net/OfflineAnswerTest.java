package com.sybelio.jzt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.CacheSupportApiListener;
import com.sybelio.jzt.api.CommonDataRequest;
import com.sybelio.jzt.api.CommonDataResponse;
import com.sybelio.jzt.api.ParentStudyScoreResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.SessionParameter;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

/**
 * Offline answer: the weekly-credit request of the study tab answers from ApiCacheStore when the
 * network fails; the home tab's apps, kept by child, are kept apart for each parent.
 */
@RunWith(AppTestRunner.class)
public class OfflineAnswerTest {

    /** The listener a screen hands to RequestManager: what it gets fresh, and from the cache. */
    static final class Listener<T extends BaseApiResponse> extends CacheSupportApiListener<T> {
        T fresh;
        T cached;
        Integer cacheCode;

        Listener(String url, Class<T> type) {
            super(url, type);
        }

        @Override
        public void onCacheResult(T result, int errorCode, String errorMessage) {
            cached = result;
            cacheCode = errorCode;
        }

        @Override
        public void onSuccess(T result) {
            fresh = result;
        }
    }

    /** ParentWeeklyStudyScoreView's listener, for RequestManager.execute. */
    static Listener<ParentStudyScoreResponseData> scoreListener() {
        return new Listener<>(StringUtils.getAbsoluteUrl("/api/v3/achivement/credit/home.vpage" + UserInfoManager.getInstance().getPid()),
                ParentStudyScoreResponseData.class);
    }

    /** ParentFragment's listener for the home tab's apps, for RequestManager.send. */
    static Listener<CommonDataResponse> homeListener() {
        return new Listener<>(StringUtils.buildUrl("/v2/parent/study/common.vpage" + UserInfoManager.getInstance().getSid()),
                CommonDataResponse.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedRequestAnswersFromTheCacheOfTheLastSuccess() throws Exception {
        android.app.Application app = NetTesting.startApp();
        NetTesting.signIn("3003", "sess-c", "4003", "小刚");
        ((Map<String, Object>) StubServer.get().store.table("students").get("4003")).put("integral", 60);
        UserInfoManager.getInstance().setSelectedStudent("4003", "小刚");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();

        // offline before any answer was kept: nothing to show
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final Listener<ParentStudyScoreResponseData> first = scoreListener();
        RequestManager.execute(new SessionParameter(), first);
        NetTesting.await(() -> first.cacheCode != null);
        assertNull(first.cached);

        // online: the fresh answer is kept
        shadowOf(connectivity).setActiveNetworkInfo(online);
        final Listener<ParentStudyScoreResponseData> second = scoreListener();
        RequestManager.execute(new SessionParameter(), second);
        NetTesting.await(() -> second.fresh != null);
        assertEquals(60f, second.fresh.getData().getCredit(), 0.01);

        // the network fails again: the kept answer comes back with the failure code
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final Listener<ParentStudyScoreResponseData> third = scoreListener();
        RequestManager.execute(new SessionParameter(), third);
        NetTesting.await(() -> third.cacheCode != null);
        assertEquals(RequestManager.ERROR_NO_NETWORK, (int) third.cacheCode);
        assertEquals(60f, third.cached.getData().getCredit(), 0.01);
        assertEquals("小刚", third.cached.getData().getReal_name());
    }

    @Test
    public void theNextParentOfTheChildGetsNoneOfTheLastParentsKeptAnswers() throws Exception {
        android.app.Application app = NetTesting.startApp();
        NetTesting.signIn("3107", "sess-g", "4107", "小芳");
        UserInfoManager.getInstance().setSelectedStudent("4107", "小芳");
        final Listener<CommonDataResponse> first = homeListener();
        RequestManager.send(new CommonDataRequest(), first);
        NetTesting.await(() -> first.fresh != null);

        // the parent logs out, the child's other parent logs in and the network fails at once
        UserInfoManager.getInstance().clearLoginInfo();
        NetTesting.signIn("3108", "sess-h", "4107", "小芳");
        UserInfoManager.getInstance().setSelectedStudent("4107", "小芳");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Listener<CommonDataResponse> second = homeListener();
        RequestManager.send(new CommonDataRequest(), second);
        NetTesting.await(() -> second.cacheCode != null);
        assertNull(second.cached);
    }
}
