/*
 * Holds one child-centred record that serves several shapes. Its values cover profile data (name,
 * sex, birthday, height, weight, head size) and growth history as separate date and value lists.
 * It also carries counts and flags for photos, videos, praise and comments, posted text and media
 * references with release details, and paging numbers. Each accessor reads or writes one field
 * directly with no checks, so unset strings and lists return null and ints return 0. Because it
 * implements Serializable, a whole instance can be passed through Java serialization, for example
 * as an Intent extra.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;
import java.util.List;

public class Child implements Serializable {
	/**
	 * Fixed at 1 so that streams written before a compatible field change still deserialize; a
	 * change that old streams cannot match needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String babyage;
	private String babyid;
	/**
	 * The counts are plain ints that are stored as given; nothing keeps babyPhotocount in step
	 * with photoItems or babyVideocount with videoItems.
	 */
	private int babyPhotocount;
	private int babyStatus;
	private int babyVideocount;
	private String birthday;
	private int commentNum;
	private String conferenceId;
	private String createdate;
	private String firstframe;
	private String headpic;
	private String headSize;
	private String height;
	/**
	 * Dates and values are held in two separate lists, and nothing here keeps their sizes equal,
	 * so code that pairs them by index must check both lengths.
	 */
	private List<String> heightDate;
	private List<String> heightList;
	/**
	 * Stored as an int; an unset Child reports 0, and any int can be stored.
	 */
	private int isPraise;
	private String memberName;
	private String memberpic;
	private String name;
	/**
	 * Paging values are plain ints with no lower bound, and 0 is what an unset Child reports.
	 */
	private int pageNum;
	private int pageSize;
	/**
	 * Media references are single strings; this class does not split or parse them into items.
	 */
	private String photoItems;
	private int positag;
	private int position;
	private int praiseNum;
	private int queryType;
	private int releaseType;
	private String replyContent;
	private String replyTime;
	/**
	 * An int code that defaults to 0 when unset; this class gives no value a meaning.
	 */
	private int sex;
	private int showStatus;
	private String statusDate;
	private int statusSource;
	private int topicCode;
	private String topicContent;
	private String topicName;
	private int type;
	private String videoItems;
	private String voice;
	/**
	 * Stored as an int with no unit conversion, so whatever number the caller sets is returned.
	 */
	private int voicetime;
	private String weight;
	private List<String> weightDate;
	private List<String> weightList;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBabyage() {
		return babyage;
	}

	public void setBabyage(String babyage) {
		this.babyage = babyage;
	}

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public int getBabyPhotocount() {
		return babyPhotocount;
	}

	public void setBabyPhotocount(int babyPhotocount) {
		this.babyPhotocount = babyPhotocount;
	}

	public int getBabyStatus() {
		return babyStatus;
	}

	public void setBabyStatus(int babyStatus) {
		this.babyStatus = babyStatus;
	}

	/**
	 * These two accessor names use a lower-case b, unlike getBabyPhotocount, so callers must use
	 * this exact spelling.
	 */
	public int getbabyVideocount() {
		return babyVideocount;
	}

	public void setbabyVideocount(int babyVideocount) {
		this.babyVideocount = babyVideocount;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getConferenceId() {
		return conferenceId;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getFirstframe() {
		return firstframe;
	}

	public void setFirstframe(String firstframe) {
		this.firstframe = firstframe;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getHeadSize() {
		return headSize;
	}

	public void setHeadSize(String headSize) {
		this.headSize = headSize;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Returns the same list object last passed to setHeightDate, or null, so changes to that list
	 * show through here.
	 */
	public List<String> getHeightDate() {
		return heightDate;
	}

	/**
	 * Keeps the caller's list object rather than a copy, so later edits by the caller change what
	 * this Child holds and what a later serialization writes.
	 */
	public void setHeightDate(List<String> heightDate) {
		this.heightDate = heightDate;
	}

	public List<String> getHeightList() {
		return heightList;
	}

	public void setHeightList(List<String> heightList) {
		this.heightList = heightList;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberpic() {
		return memberpic;
	}

	public void setMemberpic(String memberpic) {
		this.memberpic = memberpic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPhotoItems() {
		return photoItems;
	}

	public void setPhotoItems(String photoItems) {
		this.photoItems = photoItems;
	}

	public int getPositag() {
		return positag;
	}

	public void setPositag(int positag) {
		this.positag = positag;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public int getReleaseType() {
		return releaseType;
	}

	public void setReleaseType(int releaseType) {
		this.releaseType = releaseType;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public int getStatusSource() {
		return statusSource;
	}

	public void setStatusSource(int statusSource) {
		this.statusSource = statusSource;
	}

	public int getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(int topicCode) {
		this.topicCode = topicCode;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideoItems() {
		return videoItems;
	}

	public void setVideoItems(String videoItems) {
		this.videoItems = videoItems;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public int getVoicetime() {
		return voicetime;
	}

	public void setVoicetime(int voicetime) {
		this.voicetime = voicetime;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Returns the same list object last passed to setWeightDate, or null if none was set.
	 */
	public List<String> getWeightDate() {
		return weightDate;
	}

	public void setWeightDate(List<String> weightDate) {
		this.weightDate = weightDate;
	}

	public List<String> getWeightList() {
		return weightList;
	}

	public void setWeightList(List<String> weightList) {
		this.weightList = weightList;
	}
}
