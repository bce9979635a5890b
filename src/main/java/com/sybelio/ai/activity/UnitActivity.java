/*
 * Hosts the unit flow screen. It hosts a LearnFragment created from the unit id and, when given,
 * the book id taken from the launch intent. It also forwards activity results to that fragment.
 * startWithBook leaves the book extra out when the book id is empty, so onCreate then reads a null
 * book id.
 */
package com.sybelio.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.sybelio.ai.fragment.LearnFragment;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;

/**
 * 单元流程页
 */
public class UnitActivity extends MyBaseFragmentActivity {

    /**
     * Intent keys shared by the start helpers and onCreate; renaming one breaks the hand-off.
     */
    public static final String EXTRA_UNIT_ID = "unit_id";
    public static final String EXTRA_BOOK_ID = "book_id";
    private LearnFragment learnFragment;

    public static void start(Context context, String unitId) {
        Intent intent = new Intent(context, UnitActivity.class);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        context.startActivity(intent);
    }

    public static void startWithBook(Context context, String unitId, String bookId) {
        // An empty or null bookId falls back to start, so no book extra is written at all rather
        // than an empty one.
        if (TextUtils.isEmpty(bookId)) {
            start(context, unitId);
        } else {
            Intent intent = new Intent(context, UnitActivity.class);
            intent.putExtra(EXTRA_UNIT_ID, unitId);
            intent.putExtra(EXTRA_BOOK_ID, bookId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableStatistics("UnitActivity");
        super.onCreate(savedInstanceState);

        final String unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        final String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_ai_unit);

        findViewById(R.id.ai_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After recreation the restored fragment is kept rather than a second one added on top.
        learnFragment = (LearnFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (learnFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The third argument is passed as null here.
        learnFragment = LearnFragment.newInstance(unitId, bookId, null);
        ft.add(R.id.fragment_container, learnFragment);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 转发给LearnFragment的onActivityResult
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on after the base handling; the null check covers a result arriving
        // when no fragment reference is held.
        if (learnFragment != null) {
            learnFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
