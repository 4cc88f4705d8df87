/*
 * Presents a single phone-login entry. A tap shows a loading dialog and passes this activity to
 * LoginHandler.startLoginActivity. Both onResume and onPause close the dialog and drop it, so it
 * only covers the hand-off to the next screen.
 */
package com.sina.licaishiadmin.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.uilib.loadingdialog.LoadingDialog
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.login.LoginHandler

/**
 *   Description:    登录选择界面
 */
class LoginSelectActivity : AppCompatActivity() {

  private var loadingDialog: LoadingDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login_select)
    initView()
  }

  private fun initView() {
    findViewById<TextView>(R.id.tv_login_phone).setOnClickListener {
      showLoading()
      LoginHandler.startLoginActivity(this)
    }

  }

  private fun showLoading() {
    // Stops repeated taps from showing a second dialog while one is already up.
    if (isLoading()) return
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog(this)
    }
    loadingDialog?.show()
  }

  private fun isLoading(): Boolean {
    return loadingDialog?.isLoading ?: false
  }

  override fun onResume() {
    super.onResume()
    // On the first resume the dialog is still null, so this does nothing. On returning from login
    // it removes the leftover dialog, and the next tap builds a new one.
    loadingDialog?.close()
    loadingDialog = null
  }

  override fun onPause() {
    super.onPause()
    loadingDialog?.close()
    loadingDialog = null
  }
}
