package com.sina.lcs.quotation.optional.dialog

// Argument key under which the stock information data is passed.
private const val ARG_INFORMATION_DATA = "arg_information_data"
