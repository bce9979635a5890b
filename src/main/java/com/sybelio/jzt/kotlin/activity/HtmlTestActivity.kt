/*
 * Debug screen: the Go button opens the trimmed text of the URL box in the app's web view, Scan
 * starts an activity by intent action, and any event posted under id 44044 fills the URL box. The
 * listener is registered in onCreate and unregistered in onDestroy.
 */
package com.sybelio.jzt.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.sybelio.event.EventBus
import com.sybelio.jzt.MyBaseActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator

class HtmlTestActivity : MyBaseActivity(), EventBus.EventListener {

  override fun onEvent(event: EventBus.Event?) {
    System.out.println("listener::${event?.data}")
    var et_html_url = findViewById<EditText>(R.id.et_html_url)
    // A null event or null data is written as the text "null", because the string template turns
    // null into that word.
    et_html_url.setText("${event?.data}")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_html_test)

    EventBus.register(44044, this)

    findViewById<Button>(R.id.btn_go).setOnClickListener {
       var et_html_url = findViewById<EditText>(R.id.et_html_url)
       var htmlUrl = et_html_url.text.toString().trim()
       ParentNavigator.openWebViewByUrl(this, htmlUrl)
    }

    findViewById<Button>(R.id.btn_scan).setOnClickListener {
      val intent = Intent()
      intent.action = "com.A17zuoye.zxing.CaptureActivity"
      startActivity(intent)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.unregister(44044, this)
  }

}
