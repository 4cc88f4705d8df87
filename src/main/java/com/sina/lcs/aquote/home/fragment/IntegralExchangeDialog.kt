/*
 * An empty DialogFragment subclass with no behaviour of its own.
 */
package com.sina.lcs.aquote.home.fragment

import androidx.fragment.app.DialogFragment

class IntegralExchangeDialog: DialogFragment()
