/*
 * Plain pair of a trouble code and its description. The cursor fills one through the empty
 * constructor and setters, and the search dialog reads only the description.
 */
package com.evmetro.android.codereader.versionfree;

public class DtcCode {
	private String dtcCode;
	private String codeDescription;
	
	public DtcCode() {
		
	}
	
	public DtcCode(String dtcCode, String codeDescription) {
		super();
		this.dtcCode = dtcCode;
		this.codeDescription = codeDescription;
	}
	
	public String getDtcCode() {
		return dtcCode;
	}
	
	public void setDtcCode(String dtcCode) {
		this.dtcCode = dtcCode;
	}
	
	public String getCodeDescription() {
		return codeDescription;
	}
	
	public void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}
	
	
}
