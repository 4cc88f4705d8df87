/*
 * Supplies the final guide page: it inflates guide_four and routes taps on both the go button and
 * the logo to one exit path. That path stores the guide-page flag through LcsSharedPreferenceUtil,
 * opens WelcomeActivity and finishes the host activity. Each lifecycle override wraps its
 * framework call in NBS instrumentation calls keyed by the class name, as the other guide pages
 * do.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.WelcomeActivity;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;

public class GuideFragment4 extends Fragment implements View.OnClickListener {

	public NBSTraceUnit _nbs_trace;
	public View ll_guide4;
	private TextView btn_go;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment4", container);
		ll_guide4 = inflater.inflate(R.layout.guide_four, null);
		btn_go = (TextView) ll_guide4.findViewById(R.id.btn_go);
		// Both views share this fragment as their listener, so onClick has to tell them apart by
		// view id.
		ll_guide4.findViewById(R.id.iv_logo).setOnClickListener(this);
		btn_go.setOnClickListener(this);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment4");
		return ll_guide4;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Any other view id falls through with no action, but the enter and exit instrumentation
		// calls still pair up.
		if (v.getId() == R.id.btn_go || v.getId() == R.id.iv_logo) {
			turn2WelcomActivity();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Writes true under the guide-page flag before navigating. Finishing the host activity after
	 * startActivity removes the guide from the back stack, so Back from the welcome screen does
	 * not return here.
	 */
	private void turn2WelcomActivity() {
		LcsSharedPreferenceUtil.setGuidePageShow(getContext(), true);

		Intent intent = new Intent(getActivity(), WelcomeActivity.class);
		startActivity(intent);
		this.getActivity().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same ordering as the other guide pages: tracing begins before super.onCreate and ends
		// after it.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment4");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment4");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideFragment4");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideFragment4");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
