package com.quarirel.book;

/**
 * One chapter of a book as the chapter list API and the book_catalog table hold it. seq counts
 * from 1 in reading order.
 */
public class Chapter {

	private int gid;
	private int nid;
	private int sort;
	private int gsort;
	private int seq;
	private String title;
	private String curl;
	private String site;
	/**
	 * Starts as "" rather than null, the same as a null passed to setType.
	 */
	private String type = "";
	private long time;
	private int accelerate;
	/**
	 * Any nonzero value marks a charged chapter; see hasBadge.
	 */
	private int charge;
	private int paid;
	private int cached;
	private int readed;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getGsort() {
		return gsort;
	}

	public void setGsort(int gsort) {
		this.gsort = gsort;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getType() {
		return type;
	}

	/** The type is bound to the catalog table as text, so null is kept as "". */
	public void setType(String type) {
		this.type = type == null ? "" : type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getAccelerate() {
		return accelerate;
	}

	public void setAccelerate(int accelerate) {
		this.accelerate = accelerate;
	}

	public int getCharge() {
		return charge;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public boolean isCached() {
		// Any nonzero stored value counts as cached, so setCached(2) reads back as true.
		return cached != 0;
	}

	public void setCached(int cached) {
		this.cached = cached;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	/** Charged chapters carry a tag in the catalog. */
	public boolean hasBadge() {
		return charge != 0;
	}
}
