/*
 * Shows a stock chart view that switches between six overlays: single-day and five-day
 * time-sharing, and daily, weekly, monthly and yearly K-lines. On creation it wires six buttons
 * and starts a background task that reads three JSON assets, parses them and builds the overlays.
 * It shows the single-day chart when loading finishes. An overlay field stays null until the task
 * fills it or when its asset fails, and displayOverlay ignores null, so such a button does
 * nothing. The chart view is enabled in landscape and disabled in portrait.
 */
package cn.com.galvevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.Overlay;
import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.StockView;
import cn.com.galvevio.widget.YearKLine;
import cn.com.galvevio.widget.data.KLineParams;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;

public class MainActivity extends Activity {
	private StockView mStockView;
	private Minute mTimeSharing;
	private Minute mDay5TimeSharing;
	private KLine mDayKLine;
	private KLine mWeekKLine;
	private KLine mMonthKLine;
	private YearKLine mYearKLine;
	private ProgressDialog dialog;
	/**
	 * Market area passed to the K-line overlays; the time-sharing overlays are built with
	 * StockArea.AREA_CN directly.
	 */
	StockArea mStockArea = StockArea.AREA_CN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mStockView = (StockView) findViewById(R.id.StockView);

		initView();
		initData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape enables the chart view and portrait disables it; any other orientation leaves
		// it unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mStockView.setEnabled(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mStockView.setEnabled(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		// Applies the same orientation rule as onConfigurationChanged, once, before loading
		// starts.
		int orientation = getRequestedOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mStockView.setEnabled(true);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mStockView.setEnabled(false);
		}
		// Loading runs off the main thread and fills the overlay fields that the buttons read.
		new loadData().execute();
	}

	private void initView() {
		// One listener serves all six buttons and hands the view to onClick, which picks the
		// overlay by view id.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The listener forwards to onClick, which shows the chart of the button.
				MainActivity.this.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		};
		findViewById(R.id.button1).setOnClickListener(listener);
		findViewById(R.id.button2).setOnClickListener(listener);
		findViewById(R.id.button3).setOnClickListener(listener);
		findViewById(R.id.button4).setOnClickListener(listener);
		findViewById(R.id.button5).setOnClickListener(listener);
		findViewById(R.id.button6).setOnClickListener(listener);
	}

	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Each button id maps to one overlay field; an id not listed here does nothing.
		int id = v.getId();
		if (id == R.id.button1) {
			displayOverlay(mTimeSharing);
		} else if (id == R.id.button2) {
			displayOverlay(mDay5TimeSharing);
		} else if (id == R.id.button3) {
			displayOverlay(mDayKLine);
		} else if (id == R.id.button4) {
			displayOverlay(mWeekKLine);
		} else if (id == R.id.button5) {
			displayOverlay(mMonthKLine);
		} else if (id == R.id.button6) {
			displayOverlay(mYearKLine);
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	private void displayOverlay(Overlay overlay) {

		if (overlay == null) {
			return;
		}
		
		// Time-sharing charts get 60 as the third padding value and K-lines get 5; the other four
		// values are the same for all chart types.
		if (overlay instanceof Minute) {
			mStockView.setFramePadding(60, 30, 60, 10, 20);
		} else if (overlay instanceof KLine) {
			mStockView.setFramePadding(60, 30, 5, 10, 20);
		} else if (overlay instanceof YearKLine) {
			mStockView.setFramePadding(60, 30, 5, 10, 20);
		}

		// 设置当前的Overlay需要指定方向
		mStockView.setCurrentOverlay(overlay, getRequestedOrientation());
	}
	
	/**
	 * Runs the three loaders one after another in the background; the result is always true, so
	 * onPostExecute does not depend on it.
	 */
	private class loadData extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			initTimeSharingData();
			initDay5TimeSharingData();
			initKLineData();
			return true;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created once and reused if the task runs again.
			if (dialog == null) {
				dialog = new ProgressDialog(MainActivity.this);
				dialog.setMessage("正在加载...");
			}
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The single-day time-sharing chart is shown first; the buttons show the others.
			displayOverlay(mTimeSharing);
			super.onPostExecute(result);
		}
	}
	
	private void initTimeSharingData() {
		try {
			InputStreamReader inputReader = new InputStreamReader(getAssets()
					.open("Time-sharing.json"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			// Lines are joined without their line breaks, which JSON accepts between tokens; an
			// IOException leaves mTimeSharing null.
			while ((line = bufReader.readLine()) != null) {
				builder.append(line);
			}

			String json = builder.toString();
			TimeSharingParser parser = new TimeSharingParser(json);
			mTimeSharing = new Minute(StockArea.AREA_CN, parser.getPre_price(),
					parser.getList());

		} catch (IOException e) {
		}
	}

	private void initDay5TimeSharingData() {
		try {
			InputStreamReader inputReader = new InputStreamReader(getAssets()
					.open("day5k.json"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				builder.append(line);
			}

			String json = builder.toString();
			// On an empty or non-array asset this parser yields a null list and -1 as the previous
			// close.
			Day5TimeSharingParser parser = new Day5TimeSharingParser(json);
			mDay5TimeSharing = new Minute(StockArea.AREA_CN, parser.getPre_price(),
					parser.getList());

		} catch (IOException e) {
		}
	}

	private void initKLineData() {
		try {
			InputStreamReader inputReader = new InputStreamReader(getAssets()
					.open("KLine.json"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			StringBuilder builder = new StringBuilder();
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				builder.append(line);
			}

			String json = builder.toString();
			// One parse of KLine.json feeds all four K-line overlays: daily and yearly use the
			// list directly, and weekly and monthly use lists that DataUtil derives from it.
			KLineParser parser = new KLineParser(json);
			mDayKLine = new KLine(mStockArea, parser.getList(),
					KLineParams.RehabilitationType.ENoRehabilitation);
			mYearKLine = new YearKLine(mStockArea, parser.getList());
			// A ParseException while grouping leaves only that overlay null; the others are kept.
			try {// 周线数据
				mWeekKLine = new KLine(mStockArea,
						DataUtil.getWeekList(parser.getList()),
						KLineParams.RehabilitationType.ENoRehabilitation);
			} catch (ParseException e) {
			}
			try {// 月线数据
				mMonthKLine = new KLine(mStockArea,
						DataUtil.getMonthList(parser.getList()),
						KLineParams.RehabilitationType.ENoRehabilitation);
				// Only the monthly overlay calls setTimeUnit(true).
				mMonthKLine.setTimeUnit(true);
			} catch (ParseException e) {
			}

		} catch (IOException e) {
		}
	}
}
