/*
 * Wraps a SubAryBean whose three string lists hold Hong Kong, Shanghai-Shenzhen and US stocks.
 * toJson serializes the whole tree with Gson through the NBS wrapper, giving a SubAry object with
 * hk, cn and us arrays. Gson leaves out null fields by default, so unset lists do not appear.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class SubArrayNew implements Jsonable {

	private SubAryBean SubAry;

	public SubAryBean getSubAry() {
		return SubAry;
	}

	public void setSubAry(SubAryBean subAry) {
		SubAry = subAry;
	}

	@Override
	public String toJson() {
		Gson gson = new Gson();
		return NBSGsonInstrumentation.toJson(gson, this);
	}

	public static class SubAryBean {
		private List<String> hk;	// 港股
		private List<String> cn;	// 沪深
		private List<String> us;	// 美股

		public List<String> getHk() {
			return hk;
		}

		public void setHk(List<String> hk) {
			this.hk = hk;
		}

		public List<String> getCn() {
			return cn;
		}

		public void setCn(List<String> cn) {
			this.cn = cn;
		}

		public List<String> getUs() {
			return us;
		}

		public void setUs(List<String> us) {
			this.us = us;
		}
	}

}
