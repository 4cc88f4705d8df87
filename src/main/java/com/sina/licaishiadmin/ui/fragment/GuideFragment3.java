/*
 * Supplies one guide page: a fragment whose view is the inflated guide_three layout, with no click
 * handling, kept in the public ll_guide3 field. Each lifecycle override brackets the framework
 * call with NBS instrumentation calls keyed by the class name, so the tracing library records
 * creation, view creation, start, resume, pause and visibility changes of this page.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

public class GuideFragment3 extends Fragment {

	public NBSTraceUnit _nbs_trace;
	public View ll_guide3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment3", container);
		// Inflated with a null root, so the layout's root view does not take layout attributes
		// from container; the caller attaches the returned view itself.
		ll_guide3 = inflater.inflate(R.layout.guide_three, null);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment3");
		return ll_guide3;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the framework's own onCreate work falls inside
		// the traced span, and fragmentOnCreateEnd closes it afterwards.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onPause() {
		// The pause is reported with the isVisible() value read before super.onPause runs.
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment3");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.sina.licaishiadmin.ui.fragment.GuideFragment3");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideFragment3");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.GuideFragment3");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

}
