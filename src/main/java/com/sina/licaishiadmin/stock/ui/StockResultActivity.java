/*
 * Takes images given by file path, sends each to a remote OCR endpoint, pulls six-digit security
 * codes out of the recognised text and looks those codes up to show a checkable list of stocks.
 * Each image adds 2 to PhotoNum: 1 for its OCR response and 1 for its lookup, or 2 at once when
 * OCR errors or finds no text. The failure layout appears only once PhotoNum reaches allPhotoNum *
 * 2. Rows toggled by the user are kept in mcheckedMap, keyed by symbol, and imported as one
 * comma-separated string. From the failure layout a picker chooses new images, which go through
 * the same upload path.
 */
package com.sina.licaishiadmin.stock.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.uilib.Matisse.Matisse;
import com.android.uilib.Matisse.MimeType;
import com.android.uilib.Matisse.Youtu.FileUtils;
import com.android.uilib.Matisse.Youtu.Youtu;
import com.android.uilib.Matisse.Youtu.YoutuModel;
import com.android.uilib.Matisse.Youtu.YoutuSign;
import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.google.sinagson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.stock.api.CommenApi;
import com.sina.licaishiadmin.stock.module.StockFindFromNumberModel;
import com.sina.licaishiadmin.ui.activity.BaseActionBarActivity;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.volley.AuthFailureError;
import com.pelrezo.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The loading, sucful and fail layouts share one area, and the upload and lookup callbacks switch
 * which of them is visible.
 */
public class StockResultActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Replaced by the item list of each successful OCR response, so it holds only the latest
     * response's items.
     */
    private List<YoutuModel.ItemsBean> queuslist = new ArrayList<>();
    private Bitmap theSelectedImage = null;
    /**
     * 2592000 seconds is 30 days; it is added to the current Unix time in seconds to give the
     * signature's expiry time.
     */
    private static int EXPIRED_SECONDS = 2592000;//过期秒数
    private StockListAdapter adapter;
    private ListView listView;
    /**
     * Plain file paths, because getBitmap opens each entry directly as a File.
     */
    private ArrayList<String> imageUriList;
    /**
     * Six-digit codes collected from every OCR response so far; entries are only ever added, so
     * each lookup also sends the codes found in earlier responses.
     */
    private List<String> testlist = new ArrayList<>();
    private StringBuffer mySign;
    /**
     * Read by JsonObjectRequestWithHeader; Http2 declares its own local length and mySign and does
     * not write these fields.
     */
    private int length = 0;
    private Toolbar mtoolbar;
    private static final int REQUEST_CODE_CHOOSE = 1;
    private TextView tv_select_all, tv_stock_import;
    private RelativeLayout sucful, fail, loading;
    private TextView tv_reload_upto_photo;
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;
    private TextView tv_saotext;
    /**
     * Number of images in the current batch; the expected final value of PhotoNum is twice this.
     */
    private int allPhotoNum;
    /**
     * Progress counter; with 3 images the batch is finished when it reaches 6.
     */
    private int PhotoNum = 0;
    private String numbers;
    /**
     * Selected rows keyed by DataBean.symbol, so two beans with the same symbol count as one
     * selection.
     */
    private Map<String, StockFindFromNumberModel.DataBean> mcheckedMap = new HashMap<String, StockFindFromNumberModel.DataBean>();

    //http请求成功后拿到json数据并且解析
    public static <T> T parseJsonToBean(String jsonStr, Class<T> clazz) {
        com.google.sinagson.Gson gson = new com.google.sinagson.Gson();
        T t = null;
        try {
            // Keeps only the text from the first '{' to the last '}', so a wrapped reply such as
            // cb({"a":1}); becomes {"a":1}. Input without braces or that Gson cannot parse throws
            // and is swallowed, so the caller gets null.
            jsonStr = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
            t = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
        }
        return t;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the layout is built, so the timing
        // covers setup and the first uploads.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockresult);
        initview();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在不需要请求的时候取消
        OkHttpUtils.getInstance().cancelTag("cancel");
    }

    private void initview() {
        mtoolbar = findViewById(R.id.result_stock_toolbar);
        //滤掉父类的toolbar
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(mtoolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        //全选，反选
        tv_select_all = findViewById(R.id.result_all);
        //搜索结果
        listView = findViewById(R.id.stock_result_listview);
        //加载动画界面
        loading = findViewById(R.id.stock_loading);
        //加载失败布局
        fail = findViewById(R.id.stock_loading_fail);
        //加载成功，展示结果界面
        sucful = findViewById(R.id.stock_loading_succes);
        //传入的图片路径集合
        imageUriList = getIntent().getStringArrayListExtra("mselected");
        gifImageView = findViewById(R.id.stock_gif_icon);
        //一键导入
        tv_stock_import = findViewById(R.id.stock_import);
        tv_saotext = findViewById(R.id.sao_txt);
        //重新在选择图片
        tv_reload_upto_photo = findViewById(R.id.reload_upto_photo);
        //动画加载
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.start();
        //待识别的图片数量
        allPhotoNum = imageUriList.size();
        //逐张图片上传识别
        for (int i = 0; i < imageUriList.size(); i++) {
            String imginfo = imageUriList.get(i);
            // Decoded with a sample size chosen so that neither side stays much above 1000 pixels,
            // which keeps the base64 payload smaller.
            theSelectedImage = getBitmap(imginfo, 1000, 1000);
            final String appid = "YOUR_APP_ID";
            final String secretid = "YOUR_SECRET_ID";
            final String secretkey = "YOUR_SECRET_KEY";
            //上传图片逻辑
            Http2(theSelectedImage, appid, secretid, secretkey);
        }
    }

    //listview相关监听
    private void initlistener(final List<StockFindFromNumberModel.DataBean> stockList) {
        // Called again each time a lookup returns stocks, so the adapter and all three listeners
        // are rebuilt around the latest stockList while mcheckedMap keeps any keys already in it.
        adapter = new StockListAdapter(stockList);
        listView.setAdapter(adapter);
        //listview每个item的点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long stockId) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                StockFindFromNumberModel.DataBean bean = stockList.get(position);
                if (bean != null) {
                    String stockcode = bean.symbol;
                    // Clicking a row toggles its symbol: a second click on the same row removes it
                    // again.
                    if (mcheckedMap.containsKey(stockcode)) {
                        mcheckedMap.remove(stockcode);
                    } else {
                        mcheckedMap.put(stockcode, bean);
                    }
                }
                //选中的个数
                int size = mcheckedMap.size();

                // The import button shows the count and a red background only while at least one
                // row is selected.
                if (size > 0) {
                    tv_stock_import.setText("一键导入(" + size + ")");
                    tv_stock_import.setTextColor(getResources().getColor(R.color.white));
                    tv_stock_import.setBackgroundColor(getResources().getColor(R.color.red_e84a41));
                } else {
                    tv_stock_import.setText("一键导入");
                    tv_stock_import.setTextColor(getResources().getColor(R.color.text));
                    tv_stock_import.setBackgroundColor(getResources().getColor(R.color.but_bg));
                }
                // The select-all label flips to cancel-all only when the selection count equals
                // the list length.
                if (stockList.size() == size) {
                    tv_select_all.setText("取消全选");
                } else {
                    tv_select_all.setText("全选");
                }
                adapter.notifyDataSetChanged();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        //全选,反选
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 如果全部选中了，点击之后就取消全部
                if (stockList.size() == mcheckedMap.size()) {
                    tv_select_all.setText("全选");
                    tv_stock_import.setTextColor(getResources().getColor(R.color.text));
                    tv_stock_import.setBackgroundColor(getResources().getColor(R.color.but_bg));
                    mcheckedMap.clear();
                    tv_stock_import.setText("一键导入");
                } else {
                    tv_select_all.setText("取消全选");
                    int size = stockList.size();
                    tv_stock_import.setText("一键导入(" + size + ")");
                    tv_stock_import.setTextColor(getResources().getColor(R.color.white));
                    tv_stock_import.setBackgroundColor(getResources().getColor(R.color.red_e84a41));
                    // Putting every bean by symbol overwrites any earlier entry, so beans already
                    // selected are not counted twice.
                    for (int i = 0; i < stockList.size(); i++) {
                        StockFindFromNumberModel.DataBean dataBean = stockList.get(i);
                        mcheckedMap.put(dataBean.symbol, dataBean);
                    }
                }
                adapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //一键导入，添加到自选股
        tv_stock_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Import runs only when there is both a list and a selection, so the
                // trailing-comma trim below never sees an empty builder.
                if (stockList.size() > 0 && mcheckedMap.size() > 0) {

                    Iterator<String> iterator = mcheckedMap.keySet().iterator();
                    StringBuilder str = new StringBuilder();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        str.append(next);
                        str.append(",");
                    }
                    // Drops the last comma: keys A and B give "A,B," and then "A,B". Order follows
                    // HashMap iteration, not list order.
                    String symbols = str.toString().substring(0, str.toString().length() - 1);
                    // The helper receives the joined symbols, and the screen closes only when it
                    // reports success.
                    MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(StockResultActivity.this, symbols, new MyStockHelper.CallBack() {
                        @Override
                        public void onCallback(boolean b, String error) {
                            if (b) {
                                finish();
                            }
                        }
                    });
                } else {
                    Toast.makeText(StockResultActivity.this, "未选中", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void Http2(Bitmap theSelectedImage, String appid, String secretid, String secretkey) {
        // 签名
        StringBuffer mySign;
        mySign = new StringBuffer("");
        try {
            // Builds the signature into mySign with an expiry 30 days after the current time in
            // seconds; the result becomes the Authorization header.
            YoutuSign.appSign(appid, secretid, secretkey, (System.currentTimeMillis() / 1000) + EXPIRED_SECONDS, "", mySign);
            JSONObject postData = new JSONObject();
            //应用ID
            postData.put("app_id", appid);
            //图片转成base64字符串
            postData.put("image", Youtu.bitmapToBase64(theSelectedImage));
            postData.put("session_id", "1000000111111");
            //请求数据长度封装规则
            int length;
            if (!(postData instanceof JSONObject)) {
                length = postData.toString().length();
            } else {
                // Content-Length is the length of the same serialized string that upJson sends as
                // the body.
                length = NBSJSONObjectInstrumentation.toString(postData).length();
            }
            // The URL passes through AppHostHelper before use, and the "cancel" tag lets onDestroy
            // drop this request.
            PostRequest url1 = (PostRequest) ((PostRequest) OkHttpUtils
                    .post(AppHostHelper.INSTANCE.interceptUrl("https://api.youtu.qq.com/youtu/ocrapi/generalocr"))
                    .headers("Host", "api.youtu.qq.com")
                    .headers("Content-Length", "" + length)
                    .headers("Content-Type", "text/json")
                    .headers("Authorization", mySign.toString()))
                    .upJson(!(postData instanceof JSONObject) ? postData.toString() : NBSJSONObjectInstrumentation.toString(postData))
                    .tag("cancel");
            url1.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // First count for this image, for the OCR response; the lookup started below
                    // adds the second.
                    PhotoNum++;
                    YoutuModel youtuModel = parseJsonToBean(s, YoutuModel.class);
                    //没有识别结果时视为识别失败
                    if (youtuModel != null && youtuModel.getItems() != null && youtuModel.getItems().size() > 0) {
                        queuslist = youtuModel.getItems();
                        //从每条识别文字中提取6位证券代码
                        for (int i = 0; i < queuslist.size(); i++) {
                            //去除空白字符
                            String itemText = queuslist.get(i).getItemstring().trim().replaceAll("\\s*", "");
                            // A line is kept only if it contains six consecutive digits and has
                            // exactly six digits in total after the other characters are stripped.
                            // "代码600519" gives 600519 and is kept; "600519A1" gives 6005191 and is
                            // dropped.
                            if (itemText.matches("^.*\\d{6}.*$")) {
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(itemText);
                                String stockNum = m.replaceAll("");
                                Log.e("股票号码=====", "" + stockNum);
                                if (stockNum.length() == 6) {
                                    testlist.add(stockNum);
                                }
                            }
                        }
                        //字符串追加
                        String strnumber = "";
                        for (int i = 0; i < testlist.size(); i++) {
                            // Joins all collected codes with a trailing comma, for example
                            // "600519,000001,".
                            strnumber = strnumber + testlist.get(i) + ",";
                        }
                        //根据6位代码查询证券名称
                        httpfind(strnumber);
                        Log.e("resultlist=====>", "" + testlist.size());
                    } else {
                        // An image without text gets no lookup, so it counts for both of its responses.
                        PhotoNum++;
                        //要是所有的图片识别失败的话，就显示出识别失败的布局  allPhotoNum * 2 == PhotoNum
                        if (allPhotoNum * 2 == PhotoNum && gifDrawable.isPlaying()) {
                            gifDrawable.stop();
                            loading.setVisibility(View.GONE);
                            sucful.setVisibility(View.GONE);
                            fail.setVisibility(View.VISIBLE);
                            tv_select_all.setVisibility(View.GONE);
                            initreloadlistener();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // An OCR error means no lookup will follow, so both of the image's counts are
                    // added here.
                    PhotoNum += 2;
                    if (allPhotoNum * 2 == PhotoNum && gifDrawable.isPlaying()) {
                        gifDrawable.stop();
                        loading.setVisibility(View.GONE);
                        sucful.setVisibility(View.GONE);
                        fail.setVisibility(View.VISIBLE);
                        tv_select_all.setVisibility(View.GONE);
                        initreloadlistener();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按要求的宽高计算采样率后解码图片，文件不存在时返回null
     */
    private Bitmap getBitmap(String imginfo, int requiredHeight, int requiredWidth) {
        // Returns null when the path does not exist; otherwise it decodes twice, first reading
        // only the size and then the pixels at the computed sample size.
        Bitmap bitmap = null;
        File file = null;
        file = new File(imginfo);
        if (file.exists()) {
            //先只读取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
            NBSBitmapFactoryInstrumentation.decodeFile(imginfo, options);

            int bitmapheight = options.outHeight;
            int bitmapwidth = options.outWidth;
            set_scale(requiredHeight, requiredWidth, options, bitmapheight, bitmapwidth);
            options.inJustDecodeBounds = false;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imginfo, options);
        }
        return bitmap;
    }

    private void set_scale(int requiredHeight, int requiredWidth, BitmapFactory.Options options, int bitmapH, int bitmapW) {
        int initSize = 1;
        float requestW = 0;
        float requestH = 0;
        // Takes the larger of the two ratios and rounds up: a 4000x3000 image against 1000x1000
        // gives ratios 4 and 3, so inSampleSize is 4. An image smaller than the target gives a
        // ratio below 1, which rounds up to 1.
        requestH = (float) bitmapH / requiredHeight;
        requestW = (float) bitmapW / requiredWidth;

        // 取宽高缩放比例中较大的一个
        if (requestW < requestH) {
            initSize = (int) Math.ceil(requestH);
        } else {
            initSize = (int) Math.ceil(requestW);
        }
        options.inSampleSize = initSize;
    }

    private void httpfind(String strnumber) {
        // Sends the comma-separated codes to the stock lookup and turns the reply into the success
        // list or, once every image is counted, the failure layout.
        CommenApi.findStockFromNumber(StockResultActivity.class.getName(), strnumber, new UIDataListener<StockFindFromNumberModel>() {
            //数据回调方法
            @Override
            public void onSuccess(final StockFindFromNumberModel data) {
                // Second count for the image whose OCR response started this lookup.
                PhotoNum++;
                List<StockFindFromNumberModel.DataBean> stockList = data.getData();
                // Any non-empty result shows the list at once, even while other images are still
                // pending; later non-empty results rebuild the list with their own data.
                if (stockList != null && stockList.size() > 0) {
                    gifDrawable.stop();
                    sucful.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    fail.setVisibility(View.GONE);
                    tv_select_all.setVisibility(View.VISIBLE);
                    //展示结果并设置监听
                    initlistener(stockList);
                } else {
                    //当请求的成功，但是无法拿到名字的情况下
                    if (stockList != null && stockList.size() == 0) {
                        // An empty or null result switches to failure only if this was the final
                        // count; earlier empty results leave the loading animation running.
                        if (allPhotoNum * 2 == PhotoNum) {
                            gifDrawable.stop();
                            loading.setVisibility(View.GONE);
                            sucful.setVisibility(View.GONE);
                            fail.setVisibility(View.VISIBLE);
                            tv_select_all.setVisibility(View.GONE);
                            initreloadlistener();
                        }
                    } else {
                        //返回数据为空
                        if (stockList == null && allPhotoNum * 2 == PhotoNum) {
                            gifDrawable.stop();
                            loading.setVisibility(View.GONE);
                            sucful.setVisibility(View.GONE);
                            fail.setVisibility(View.VISIBLE);
                            tv_select_all.setVisibility(View.GONE);
                            initreloadlistener();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Counts the failed lookup as the image's second count before checking for the end
                // of the batch.
                PhotoNum++;
                if (allPhotoNum * 2 == PhotoNum) {
                    gifDrawable.stop();
                    loading.setVisibility(View.GONE);
                    sucful.setVisibility(View.GONE);
                    fail.setVisibility(View.VISIBLE);
                    tv_select_all.setVisibility(View.GONE);
                    initreloadlistener();
                } else {
                    if (allPhotoNum * 2 == PhotoNum && gifDrawable.isPlaying()) {
                        gifDrawable.stop();
                        loading.setVisibility(View.GONE);
                        sucful.setVisibility(View.GONE);
                        fail.setVisibility(View.VISIBLE);
                        tv_select_all.setVisibility(View.GONE);
                        initreloadlistener();
                    } else {
                        // Also treats the batch as failed when the count is one short of the total
                        // and the animation is still playing.
                        if (allPhotoNum * 2 - 1 == PhotoNum && gifDrawable.isPlaying()) {
                            gifDrawable.stop();
                            loading.setVisibility(View.GONE);
                            sucful.setVisibility(View.GONE);
                            fail.setVisibility(View.VISIBLE);
                            tv_select_all.setVisibility(View.GONE);
                            initreloadlistener();
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传失败的布局的重新上传方法
     */
    private void initreloadlistener() {
        // Re-registers the reload handler each time the failure layout is shown; the picker result
        // comes back through onActivityResult with REQUEST_CODE_CHOOSE.
        tv_reload_upto_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 打开图片选择器
                Matisse.from(StockResultActivity.this)
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .countable(true)
                        // 最多的照片数量
                        .maxSelectable(9)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result data back from Matisse when you select the picture or not.

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            String path;
            try {
                // Each picked URI is turned into a file path and sent through the same decode and
                // upload path as the images passed in at start.
                List<Uri> mSelected = Matisse.obtainResult(data);
                for (int i = 0; i < mSelected.size(); i++) {
                    Uri uri = mSelected.get(i);
                    // Resets the batch size and counter for the new selection so the allPhotoNum *
                    // 2 end test works again.
                    allPhotoNum = mSelected.size();
                    PhotoNum = 0;
                    path = FileUtils.getPath(this, uri);
                    theSelectedImage = getBitmap(path, 1000, 1000);
                    // Restarts the animation and shows the loading layout, which the success or
                    // failure callbacks later replace.
                    gifDrawable.start();
                    sucful.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.GONE);
                    final String appid = "YOUR_APP_ID";
                    final String secretid = "YOUR_SECRET_ID";
                    final String secretkey = "YOUR_SECRET_KEY";
                    Http2(theSelectedImage, appid, secretid, secretkey);
                    Log.e("path=====>", "" + path);
                }

            } catch (Exception e) {
                // Any failure here is only logged, leaving the screen in whatever layout it had.
                Log.e("Exception", e.getMessage(), e);
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getNumbers(String content) {
        // Returns the first run of digits or an empty string: "abc123def45" gives "123".
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    public String remove(String input, char delete) {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    //列表适配器，选中状态用CheckedTextView显示
    private class StockListAdapter extends ArrayAdapter<StockFindFromNumberModel.DataBean> {

        /**
         * The ArrayAdapter writes each bean's toString into tv_invisible; the visible fields are
         * filled in getView.
         */
        public StockListAdapter(List<StockFindFromNumberModel.DataBean> mylist) {
            //布局，  塞文字的控件  集合数据
            super(StockResultActivity.this, R.layout.list_item_checkable4, R.id.tv_invisible, mylist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base class inflates or reuses the row, so a row that differs from convertView is
            // new and needs its holder made.
            View itemView = super.getView(position, convertView, parent);
            //新创建的视图，初始化ViewHolder
            if (itemView != convertView && itemView != null) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.tv_symbol_code = (TextView) itemView.findViewById(R.id.tv_symbol_code);
                viewHolder.tv_symbol_name = (TextView) itemView.findViewById(R.id.tv_symbol_name);
                viewHolder.checkedTextView = (CheckedTextView) itemView.findViewById(R.id.stockcheckbox);
                itemView.setTag(viewHolder);
            }
            //当前的传过来的位置，拿到这个bean里边的数据
            StockFindFromNumberModel.DataBean item = getItem(position);
            //得到以前的控件实例
            ViewHolder holder = (ViewHolder) itemView.getTag();
            // Shows the bean's code, but the checked state is looked up by symbol, the same key
            // used by the click handlers.
            String name = item.name;
            String code = item.code;
            holder.tv_symbol_code.setText(code);
            holder.tv_symbol_name.setText(name);
            //控制选中的部分
            if (mcheckedMap.containsKey(item.symbol)) {
                holder.checkedTextView.setChecked(true);
            } else {
                holder.checkedTextView.setChecked(false);
            }
            return itemView;
        }
    }

    private class ViewHolder {
        public TextView tv_symbol_name;
        public TextView tv_symbol_code;
        public CheckedTextView checkedTextView;
        public LinearLayout checked_layout;
    }

    //自定请求头
    public class JsonObjectRequestWithHeader extends JsonObjectRequest {

        public JsonObjectRequestWithHeader(String url, String requestBody,
                                           com.pelrezo.volley.Response.Listener<JSONObject> listener, com.pelrezo.volley.Response.ErrorListener errorListener) {
            super(url, requestBody, listener, errorListener);
        }

        public JsonObjectRequestWithHeader(int method, String url, String requestBody,
                                           com.pelrezo.volley.Response.Listener<JSONObject> listener, com.pelrezo.volley.Response.ErrorListener errorListener) {
            super(method, url, requestBody, listener, errorListener);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A LinkedHashMap keeps the headers in insertion order, matching the order Http2 uses.
            HashMap<String, String> headers = new LinkedHashMap<String, String>();
            headers.put("Host", "api.youtu.qq.com");
            headers.put("Content-Length", "" + length);
            headers.put("Content-Type", "text/json");
            // Uses the mySign field of the activity, not the local signature built in Http2.
            headers.put("Authorization", mySign.toString());

            return headers;
        }

    }

    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume and start overrides surround the super call with matching tracing
        // begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
       NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the tracing agent's application state monitor before the base stop
        // handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
