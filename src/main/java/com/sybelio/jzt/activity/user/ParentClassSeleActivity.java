/*
 * Lists the class names from the ParentClazzListItem in the intent, marks the current one, and
 * returns the tapped class object as the result.
 */
package com.sybelio.jzt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentClazzListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a teacher's classes (class_item; the current choice is class_id). The chosen class
 * goes back as "sele_item" with RESULT_OK; a class that no longer takes students shows as closed.
 */
public class ParentClassSeleActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_class_select_view);
        ParentClazzListItem classInfo = (ParentClazzListItem) getIntent().getSerializableExtra("class_item");
        // The default of 0 marks no row unless a class really has id 0.
        long selectedId = getIntent().getLongExtra("class_id", 0);
        final List<ParentClazzListItem.ParentClazzInfoItem> clazzes = classInfo.getClazz_list();
        List<String> names = new ArrayList<>();
        for (ParentClazzListItem.ParentClazzInfoItem clazz : clazzes) {
            // Example: with class_id 12, class 12 named "A" whose status is false shows as "✓
            // A（已关闭）", and an open class 13 named "B" shows as "B".
            names.add((clazz.getClazz_id() == selectedId ? "✓ " : "") + clazz.getClazz_name()
                    + (clazz.isClazz_status() ? "" : "（已关闭）"));
        }
        ListView list = (ListView) findViewById(R.id.class_select_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were added in clazzes order, so the list position indexes the same class.
                setResult(RESULT_OK, new Intent().putExtra("sele_item", clazzes.get(position)));
                finish();
            }
        });
    }
}
