/*
 * Colors the part of a TextView's text that matches a search pattern, so the typed name or pinyin
 * stands out in results.
 */
package com.sina.lcs.aquote.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 搜索界面工具类
 */
public class SearchUtils {

    /**
     * 给股票名字或者按拼音搜索时进行字符高亮。
     * @param textView 要高亮的文字view
     * @param contents 字符
     * @param regex 正则表达式
     * @param colorStr 高亮的字符颜色
     */
    public static void setSpecifiedText(TextView textView, String contents, String regex, String colorStr) {
        SpannableString str = new SpannableString(contents);
        try {
            if (!TextUtils.isEmpty(regex)) {
                // A syntax error in the pattern is caught below, and the text is then shown
                // without any highlight.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(str);
                // Only the first match is colored, and later matches stay plain.
                if(matcher.find()){
                    int start = matcher.start();
                    int end = matcher.end();
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of
                    // the color.
                    str.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        // The text is set even when the regex is empty, invalid or unmatched.
        textView.setText(str);
    }
}
