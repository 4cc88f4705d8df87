package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Stock

// Four-digit HK codes are shown with a leading zero
fun Stock.getDisPalycode(): String {
    // Only four-character codes get a leading zero, so "0700" becomes "00700" and "700" stays
    // unchanged. The "HK" prefix check is case-sensitive.
    if (exchange !=null && exchange.startsWith("HK",false) && symbol != null && symbol.length == 4) {
        return "0$symbol"
    }
    return symbol
}

fun Stock.getExchangeSymbol(): String{
    // A null exchange is rendered as the text "null" inside the key.
    return "$symbol.$exchange"
}
