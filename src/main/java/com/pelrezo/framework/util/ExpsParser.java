/*
 * Loads an emoji table from a config file into a map from bracketed text to drawable names and a
 * list of models. It groups the models into fixed-size pages for a picker, and replaces bracketed
 * tokens in text with image spans. One shared instance comes from getInstace, and initExps or
 * parseExpsFromFile has to run first, because no token is replaced while the map is empty. Parsing
 * again appends to the existing map, list and pages instead of replacing them.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.pelrezo.framework.R;
import com.pelrezo.framework.model.MExpsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpsParser {

    /**
     * The image size addExpsSpans uses when no size is given.
     */
    private static final int IMG_ET_WIDTH = 50;
    private static final int IMG_ET_HEIGHT = 50;
    private static final int IMG_VP_WIDTH = 80;
    private static final int IMG_VP_HEIGHT = 80;
    /**
     * Emojis per page.
     */
    private static final int EXPS_COUNT = 20;

    private static String EXPS_CONFIG = "_exps";
    private static ExpsParser expsParser;
    public List<List<MExpsModel>> expsPages = new ArrayList<>();

    /**
     * Keyed by the second config column; getStrWithExpsSpans looks each key up with the full
     * bracketed match.
     */
    public HashMap<String, String> expsMap = new HashMap<>();
    /**
     * Holds, in config order, only entries whose drawable exists; the pages are cut from this
     * list.
     */
    public List<MExpsModel> expss = new ArrayList<>();

    public CharSequence addExpsSpans(Context context, int resourceId,
                                     String strToSpan) {
        return this.addExpsSpans(context, resourceId, strToSpan, IMG_ET_WIDTH, IMG_ET_HEIGHT);
    }

    public CharSequence addExpsSpans(Context context, int resourceId,
                                     String strToSpan, int expsWidthAndHeight) {
        return this.addExpsSpans(context, resourceId, strToSpan, expsWidthAndHeight, expsWidthAndHeight);
    }

    @SuppressWarnings("unused")
    public CharSequence addExpsSpans(Context context, int resourceId,
                                     String strToSpan, int expsWidth, int expsHeight) {
        // Empty text yields null, not an empty sequence.
        if (TextUtils.isEmpty(strToSpan)) {
            return null;
        }
        Bitmap bm = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resourceId);
        // Scaled to exactly expsWidth by expsHeight, whatever the drawable's aspect ratio.
        bm = Bitmap.createScaledBitmap(bm, expsWidth, expsHeight, true);
        ImageSpan is = new ImageSpan(context, bm, ImageSpan.ALIGN_BASELINE);
        SpannableString ss = new SpannableString(strToSpan);
        // One image span covers the whole string, however long it is.
        ss.setSpan(is, 0, strToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public CharSequence getStrWithExpsSpans(Context context, CharSequence charSequence) {
        // A size of 0 keeps each emoji drawable at its decoded size.
        return this.getStrWithExpsSpans(context, charSequence, 0, 0);
    }

    public CharSequence getStrWithExpsSpans(Context context, CharSequence charSequence, int expsWidthAndHeight) {
        return this.getStrWithExpsSpans(context, charSequence, expsWidthAndHeight, expsWidthAndHeight);
    }

    public CharSequence getStrWithExpsSpans(Context context, CharSequence charSequence, int expsWidth, int expsHeight) {
        SpannableString ss = new SpannableString(charSequence);
        //正则表达式比配字符串里是否含有表情，如： 我好[开心]啊
        String zhengze = "\\[[^\\]]+\\]";
        // Matches a [ followed by one or more characters other than ] and then a ], so in 我好[开心]啊
        // it finds [开心].
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
        try {
            // Any failure is only logged, and the text is returned with the spans set so far.
            expsHandler(context, ss, sinaPatten, 0, expsWidth, expsHeight);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return ss;
    }

    @SuppressWarnings("unused")
    private void expsHandler(Context context, SpannableString spannableString, Pattern patten, int start, int expsWidth, int expsHeight) {
        String text;
        int id;
        String name;
        // Each call scans from the beginning but acts only on matches at or after start.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            text = matcher.group();
            if (matcher.start() >= start) {
                // Tokens missing from the table, or with no matching drawable, stay as text and
                // scanning goes on.
                if (expsMap.containsKey(text)) {
                    name = expsMap.get(text);
                    if (!TextUtils.isEmpty(name)) {
                        id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                        if (id != 0) {
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), id);
                            bitmap = Bitmap.createScaledBitmap(bitmap, (expsWidth == 0 ? bitmap.getWidth() : expsWidth), (expsHeight == 0 ? bitmap.getHeight() : expsHeight), true);
                            ImageSpan imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
                            int end = matcher.start() + text.length();
                            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            if (end < spannableString.length()) {
                                // After one replacement, a recursive call from the token's end
                                // handles the rest and this loop stops; in 我[a]好[b], the second
                                // call skips [a] at index 1 and replaces [b] at 5.
                                expsHandler(context, spannableString, patten, end, expsWidth, expsHeight);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化表情配置文件
     */
    public void initExps(Context context) {
        // Reads the lines of the _exps config through FileUtils.getExpsConfigFile, then parses
        // them.
        parseExpsFromFile(FileUtils.getExpsConfigFile(context, EXPS_CONFIG), context);
    }

    public void parseExpsFromFile(List<String> exps, Context context) {
        // A null list leaves everything empty; an exception stops the loop and skips paging, and
        // entries added so far are kept.
        if (exps == null) {
            return;
        }
        try {
            String[] exp;
            String name;
            int id;
            MExpsModel mExpsModel;
            for (String line : exps) {
                //得到一行数据并分割，他分割后会生成两个数据一个是表情名字一个是描述
                exp = line.split(",");
                // Each line is read as file.ext,description, and the name drops the extension, so
                // e1.png,[e1] maps [e1] to drawable e1.
                name = exp[0].substring(0, exp[0].lastIndexOf("."));
                // The map entry is added even when no drawable exists; expsHandler then finds the
                // key but skips it when the id is 0.
                expsMap.put(exp[1], name);
                id = context.getResources()
                        .getIdentifier(name, "drawable", context.getPackageName());

                if (id != 0) {
                    mExpsModel = new MExpsModel();
                    mExpsModel.setId(id);
                    mExpsModel.setNote(exp[1]);
                    mExpsModel.setName(name);
                    expss.add(mExpsModel);
                }
            }
            //每页EXPS_COUNT个表情，页数为表情数整除EXPS_COUNT后再加1
            int pages = (int) Math.ceil(expsMap.size() / EXPS_COUNT + 0.1);
            for (int i = 0; i < pages; i++) {
                //添加一页view
                expsPages.add(getData(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<MExpsModel> getData(int page) {
        // Page p takes items p*20 up to p*20+20, clipped to the list size: page 2 of 45 items
        // takes 40 to 44.
        int startIndex = page * EXPS_COUNT;
        int endIndex = startIndex + EXPS_COUNT;
        List<MExpsModel> list = new ArrayList<>();

        int size = expss.size();
        if (endIndex > size) {
            endIndex = size;
        }
        list.addAll(expss.subList(startIndex, endIndex));

        //不足一页时，用空的MExpsModel补足20个item
        if (list.size() < EXPS_COUNT) {
            for (int i = list.size(); i < EXPS_COUNT; i++) {
                list.add(new MExpsModel());
            }
        }

        //删除键图标
        if (list.size() == EXPS_COUNT) {
            MExpsModel expsModel = new MExpsModel();
            //设置id
            expsModel.setId(R.drawable.exp_input_del);
            list.add(expsModel);
        }
        return list;
    }

    public static ExpsParser getInstace() {
        // Created on the first call and reused after that, so one parsed table serves every
        // caller.
        if (expsParser == null) {
            expsParser = new ExpsParser();
        }
        return expsParser;
    }
}
