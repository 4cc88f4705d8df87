/*
 * Parses one comma-separated fund record into a display date and three floats.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

public class FundNavItem {
	public String date = null;	
	public float jz7y = 0;
	public float ljjzWs = 0;
	public float ljzf = 0;//累计增长率
	
	public boolean jump = false;
	public float lshb = 0;
	
	public FundNavItem(String fundNavItem){
		init(fundNavItem);
	}
	
	private void init(String fundNavItem){
		// Parse errors are swallowed, so fields set before the bad value keep it and the rest stay
		// 0; fewer than four fields leaves all defaults.
		try{
			if(!TextUtils.isEmpty(fundNavItem)){
				String[] str = fundNavItem.split(",");
				if(null != str && str.length >= 4){
					date = DataUtil.getDisplayDate(str[0]);
					jz7y = Float.parseFloat(str[1]);
					ljjzWs = Float.parseFloat(str[2]);
					ljzf = Float.parseFloat(str[3]);
				}
			}
		}catch(Exception e){
			
		}
	}
}
