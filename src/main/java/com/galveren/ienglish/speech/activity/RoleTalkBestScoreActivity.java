/*
 * Lists the stored best-score records for one book and plays a record's audio on request. onCreate
 * loads the records from a per-module database before building the adapter, so the adapter
 * receives the loaded list; the adapter calls back onPlay, which hands the path to the inherited
 * playFile. The back button finishes the screen.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.BestScoreAdapter;
import com.galveren.ienglish.speech.entity.BestScoreRecord;

import java.util.ArrayList;
import java.util.List;

public class RoleTalkBestScoreActivity extends RoleBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DbUtils.DbUpgradeListener, BestScoreAdapter.ScoreItemListener {

	private ListView bestScoreList;

	/**
	 * Starts empty so the adapter still gets a list if the query throws.
	 */
	private List<BestScoreRecord> scores = new ArrayList<BestScoreRecord>();
	private LinearLayout backLayout;
	private String classFilePath;
	private String scoreKey;
	private LinearLayout contentLayout;
	private TextView titleView;
	private BestScoreAdapter adapter;
	private DbUtils database;
	private String dbModuleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ienglish_role_talk_bestscore);
		SDKAppManager.getManager().addActivity(this);
		// Must precede the adapter creation below, because loadScores replaces the scores list.
		loadScores();

		bestScoreList = (ListView) findViewById(R.id.lvBest);
		contentLayout = (LinearLayout) findViewById(R.id.activity_gd_ll);
		titleView = (TextView) findViewById(R.id.activity_title);
		
		backLayout = (LinearLayout) findViewById(R.id.btn_leftTop_back);
		backLayout.setOnClickListener(this);
		adapter = new BestScoreAdapter(this,scores,this);
		bestScoreList.setAdapter(adapter);
		bestScoreList.setOnItemClickListener(this);
	}
	private void loadScores() {
		scoreKey = getIntent().getStringExtra("bookId");
		classFilePath = getIntent().getStringExtra("classFilePath");
		dbModuleName = getIntent().getStringExtra("moduleName");
		// The database is opened at classFilePath + c16(dbModuleName) + "/db" as learn.db, version
		// 1, with this activity as the upgrade listener.
		database = DbUtils.create(this, classFilePath + SDKClient.getService(SdkService.class).c16(dbModuleName) +  "/db", "learn.db", 1, this);
		
		try {
			// Selects only records whose bookId equals the bookId extra; on a DbException the
			// error is logged and the initial empty list is kept.
			scores = database.findAll(Selector.from(BestScoreRecord.class).where("bookId","==",scoreKey));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		// Any version increase drops the whole BestScoreRecord table, so records from an older
		// schema are discarded rather than migrated.
		if (newVersion > oldVersion) {
			try {
				db.dropTable(BestScoreRecord.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_leftTop_back) {
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onPlay(String url) {
		// The path is logged at error level before playback; playFile shows a toast when it cannot
		// be read.
		Log.e("role", url);
		playFile(url);
	}

}
