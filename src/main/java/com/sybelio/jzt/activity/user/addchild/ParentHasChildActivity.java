package com.sybelio.jzt.activity.user.addchild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * A child already stands under the parent's phone number (key_sid, key_std_name,
 * key_std_image_url): the parent confirms it ("是我的孩子", on to the identity page that binds
 * it) or goes on to add another child.
 */
public class ParentHasChildActivity extends MyBaseActivity implements View.OnClickListener {
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_has_child);
        sid = getIntent().getStringExtra("key_sid");
        ((TextView) findViewById(R.id.parent_has_child_name)).setText(getIntent().getStringExtra("key_std_name"));
        ((AutoDownloadImgView) findViewById(R.id.parent_has_child_image)).loadImage(getIntent().getStringExtra("key_std_image_url"));
        findViewById(R.id.parent_has_child_confirm).setOnClickListener(this);
        findViewById(R.id.parent_has_child_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parent_has_child_confirm) {
            ParentNavigator.openParentStatusActivity(this, sid, UserInfoManager.getInstance().getPhone(),
                    "activity_type_add_child", ParentNavigator.ADD_CHILD_TAG);
        } else {
            startActivity(new Intent(this, ParentHasChildSelectActivity.class));
        }
    }
}
