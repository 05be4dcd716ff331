package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Request builders that fill in a web request for doctor, scheduling, message, referral,
// report and health-test calls and then post it.
public class UserImpl extends BaseApi implements IUserBiz{

	/**
	 * Read by every builder below and handed both to the request and to
	 * Xutils_HttpUtils.getHttpUtils, so each request goes out with whatever this field holds when
	 * the method runs.
	 */
	private Context context;
	
	//查询好大夫文章信息
	@Override
	public void queryDoctorVoice(User user,String keyword,int pageSize,int pageNum,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		// Each call makes a fresh list, so fields from one request never leak into another.
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("keyword", keyword));//关键字
		// The ints are turned into text with no range check. For example, 20 and 1 go out as "20"
		// and "1", and 0 or a negative number is sent as is.
		webRequestBean.beanValues.add(new BeanValues("pageSize", ""+pageSize));//每页显示条数
		webRequestBean.beanValues.add(new BeanValues("pageNum", ""+pageNum));//页数
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("doctorTeam.do?method=queryDoctorVoice");
		webRequestBean.user =user;
		webRequestBean.context = context;
		// The HTTP helper is fetched with the same context field that the request carries.
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		// Posting comes last because postDate receives the filled bean. Fields set after this line
		// would not be part of the request it builds.
		super.postDate(webRequestBean);
	}
	
	//查询好大夫详细信息
	@Override
	public void showDoctorDesc(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("doctorTeam.do?method=showDoctorDesc");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	
	//查询好大夫分配信息
	@Override
	public void getPoolAllocation(User user,String memberId,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//会员id
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//医生id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		// getPoolAllocation and updatePoolAllocation share this controller. The update takes only
		// the allocation's id.
		webRequestBean.path = super.getPath("poolAllocation.do?method=getPoolAllocation");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//分配好大夫
		@Override
		public void updatePoolAllocation(User user,String id,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//id
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("poolAllocation.do?method=updatePoolAllocation");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
	
	//获取大夫预约记录
	@Override
	public void getSchedulingTimeTable(User user,String doctorId,String workDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		webRequestBean.beanValues.add(new BeanValues("workDate", workDate));//工作日期
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		// This shares the workTable.do controller with getDoctorWorkTable, and adds workDate to
		// pick one day.
		webRequestBean.path = super.getPath("workTable.do?method=getSchedulingTimeTable");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取预约须知
	@Override
	public void queryScheduleServiceNotice(User user,String codeId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("codeId", codeId));//编码id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("schService.do?method=queryScheduleServiceNotice");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取大夫工作信息时间表
	@Override
	public void getDoctorWorkTable(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("workTable.do?method=getDoctorWorkTable");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}

	//创建会员预约
		@Override
		public void createMemberScheduling(User user,String memberUserId,String memberUserName,String msoContent,List<File> files,String msoMemberId,String msoMemberName,String smsDoctorId,String serviceProvideDoctorId,String feeItemId,String familyMemberId,String scheduleDate,String scheduleStartTime,String scheduleEndTime,String provideOrgId,String doctorScheduleTimeId,String doctorWorkTableId,String departmentId,String mobile,String schedulingDesc,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			// Sends one scheduling request that also carries a message and pictures. Every string
			// is added as given, and no field is checked for empty values here.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("serviceProvideDoctorId", serviceProvideDoctorId));//服务提供大夫id

			webRequestBean.beanValues.add(new BeanValues("feeItemId", feeItemId));//大夫收费id
			
			webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));//会员注册id
			
			webRequestBean.beanValues.add(new BeanValues("familyMemberId", familyMemberId));//家庭成员id
			
			webRequestBean.beanValues.add(new BeanValues("scheduleDate", scheduleDate));//预约日期
			
			webRequestBean.beanValues.add(new BeanValues("scheduleStartTime", scheduleStartTime));//预约开始时间
			
			webRequestBean.beanValues.add(new BeanValues("scheduleEndTime", scheduleEndTime));//预约结束时间
			
			webRequestBean.beanValues.add(new BeanValues("provideOrgId", provideOrgId));//机构id
			
			webRequestBean.beanValues.add(new BeanValues("doctorScheduleTimeId", doctorScheduleTimeId));//大夫预约日期id
			
			webRequestBean.beanValues.add(new BeanValues("doctorWorkTableId", doctorWorkTableId));//大夫工作时间id
			
			webRequestBean.beanValues.add(new BeanValues("schedulingDesc", schedulingDesc));//预约描述
			
			webRequestBean.beanValues.add(new BeanValues("mobile", mobile));//手机
			
			webRequestBean.beanValues.add(new BeanValues("departmentId", departmentId));//科室id
			
			webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));//居民Id
			webRequestBean.beanValues.add(new BeanValues("memberUserName", memberUserName));//居民名字
			webRequestBean.beanValues.add(new BeanValues("msoContent", msoContent));//留言描述
			// files must not be null, because size() is called on it. An empty list adds no
			// picture fields. Numbering starts at 1, so two files go out as msoPic_1 and msoPic_2,
			// after msoContent and before msoMemberName.
			for(int i=0;i<files.size();i++){
				// BeanValues also takes a File here, so text fields and pictures travel in the
				// same beanValues list.
				webRequestBean.beanValues.add(new BeanValues("msoPic_"+(i+1), files.get(i)));//照片
			}
			webRequestBean.beanValues.add(new BeanValues("msoMemberName", msoMemberName));//预约人的名字id
			webRequestBean.beanValues.add(new BeanValues("smsDoctorId", smsDoctorId));//哪个社区大夫id
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("scheduling.do?method=createMemberScheduling");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		//取消会员预约
		@Override
		public void cancelMemberScheduling(User user,String id,String refund,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//预约id
			// refund is passed through as the caller's string. No value is checked or converted
			// here.
			webRequestBean.beanValues.add(new BeanValues("refund", refund));//取消的时候是否要退款信息
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("scheduling.do?method=cancelMemberScheduling");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
	
	
	//取消预约服务订单
	@Override
	public void cancelScheduleServiceOrder(User user,String serviceOrderId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("serviceOrderId", serviceOrderId));//取消的服务订单id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		// This is the only builder here that uses getPayPath rather than getPath. The
		// service-order call goes to the base that method returns, not to the one the other calls
		// share.
		webRequestBean.path = super.getPayPath("serviceOrder/serviceOrder.do?method=cancelScheduleServiceOrder");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//添加留言
	@Override
	public void modifyMemberMso(User user,String memberUserId,String memberUserName,String msoContent,List<File> files,String msoMemberId ,String msoMemberName,String smsDoctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));//会员注册id
		webRequestBean.beanValues.add(new BeanValues("memberUserName", memberUserName));//会员名字
		webRequestBean.beanValues.add(new BeanValues("msoMemberId", msoMemberId));//msoMemberId id
		webRequestBean.beanValues.add(new BeanValues("msoContent", msoContent));//留言内容
		webRequestBean.beanValues.add(new BeanValues("msoMemberName", msoMemberName));//msoMemberName
		webRequestBean.beanValues.add(new BeanValues("smsDoctorId", smsDoctorId));//smsDoctorId
		// Same picture rule as in createMemberScheduling: files must be non-null, an empty list
		// sends no msoPic_ fields, and three files become msoPic_1 to msoPic_3.
		for(int i=0;i<files.size();i++){
			webRequestBean.beanValues.add(new BeanValues("msoPic_"+(i+1), files.get(i)));//照片
		}
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("mso.do?method=addMemberMso");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}

	

	/**
	 * Queries the current scheduling list. queryDoctorOrderRecordListsHistory builds the same
	 * request and differs only in the method on the path.
	 */
	@Override
	public void queryDoctorOrderRecordLists(User user,String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", chooseDoctorId));
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("scheduling.do?method=getMemberScheduling");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}
	
	
	/**
	 * Same request as queryDoctorOrderRecordLists, aimed at the history method.
	 */
	@Override
	public void queryDoctorOrderRecordListsHistory(User user,String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", chooseDoctorId));
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("scheduling.do?method=getMemberSchedulingHistoryOrder");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}
	
	//创建视频记录
	@Override
	public void careateVideoRecord(User user,String memberId,String doctorId,String callerIdStr,String calleeIdStr,String startTime,String endTime,String timeLang, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//当前人的id
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//对应大夫id
		
		// The caller's callerIdStr and calleeIdStr are sent under the keys callerId and calleeId,
		// without the Str suffix.
		webRequestBean.beanValues.add(new BeanValues("callerId", callerIdStr));//主叫id
		webRequestBean.beanValues.add(new BeanValues("calleeId", calleeIdStr));//被叫id
		webRequestBean.beanValues.add(new BeanValues("startTime", startTime));//开始时间
		webRequestBean.beanValues.add(new BeanValues("endTime", endTime));//结束时间
		// timeLang is sent as the caller formats it. No duration is worked out here from startTime
		// and endTime.
		webRequestBean.beanValues.add(new BeanValues("timeLang", timeLang));//时长
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("poolAllocation.do?method=createVideoRecord");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}

	//视频评价
		@Override
		public void createEvaluateInfo(User user, String memberId, String chooseDoctorId, String doctorQuality, String userExpenses, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//当前人的id
			webRequestBean.beanValues.add(new BeanValues("doctorId", chooseDoctorId));//对应大夫id
			
			// The parameter names differ from the keys sent. doctorQuality goes out as assLevel
			// and userExpenses as assDesc.
			webRequestBean.beanValues.add(new BeanValues("assLevel", doctorQuality));//评价等级
			webRequestBean.beanValues.add(new BeanValues("assDesc", userExpenses));//评价描述
			
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("evaluate.do?method=createEvaluateInfo");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		
		}
		
		/**
		 * 获取注册个人信息资料完整度
		 */
		public void getMemberProfileIntegrity(User user, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("memberId", memberId));
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("member.do?method=getMemberProfileIntegrity");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民转诊信息
		 */
		@Override
		public void queryReferredInfoList(User user,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			// user must not be null, because the ID number is read from it rather than passed in
			// as a parameter.
			webRequestBean.beanValues.add(new BeanValues("idno", user.getidno()));//身份证号
			// Paging is fixed, so this call only ever asks for page 1 with 8 rows. Callers can't
			// reach later pages through this method.
			webRequestBean.beanValues.add(new BeanValues("pageSize", "8"));//每页显示条数
			webRequestBean.beanValues.add(new BeanValues("pageNum", "1"));//页数
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("referredInfo.do?method=queryReferredInfoList");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民转诊信息详情
		 */
		@Override
		public void getReferredInfoDetail(User user,String id,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("referredInfo.do?method=getReferredInfoDetail");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民检验报告
		 */
		@Override
		public void queryTestReportsInfoList(User user,int pageSize,int pageNum,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			// user must not be null, because idno is read from it. Paging here comes from the
			// caller, unlike queryReferredInfoList.
			webRequestBean.beanValues.add(new BeanValues("idno", user.getidno()));//身份证号
			// The ints are sent as text, so pageSize 10 and pageNum 2 go out as "10" and "2". No
			// range check is made, and 0 or negative values are sent unchanged.
			webRequestBean.beanValues.add(new BeanValues("pageSize", ""+pageSize));//每页显示条数
			webRequestBean.beanValues.add(new BeanValues("pageNum", ""+pageNum));//页数
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("testReports.do?method=getTestReportsList");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民检验报告详情
		 */
		@Override
		public void getTestReportsInfoDetail(User user,String groupBdccCode,String id,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//id
			// The parameters arrive as groupBdccCode then id, but they are added in the reverse
			// order. Callers must keep the argument order straight, because both are plain
			// strings.
			webRequestBean.beanValues.add(new BeanValues("groupBdccCode", groupBdccCode));//groupBdccCode
			 
			
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("testReports.do?method=getTestReportsDetail");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		
		//显示所有banner信息
		@Override
		public void showMemberBanner(User user,String type,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("type", type));//类型
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("banner.do?method=showMemberBanner");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
	//评估风险值
	@Override
	public void testDiaRiskValue(User user,String memberId,String weight,String height,String waist,String age,String sbp,String history,String testDate,String sex,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//memberId
		webRequestBean.beanValues.add(new BeanValues("weight", weight));//weight
		webRequestBean.beanValues.add(new BeanValues("height", height));//height
		webRequestBean.beanValues.add(new BeanValues("waist", waist));//waist
		webRequestBean.beanValues.add(new BeanValues("age", age));//age
		webRequestBean.beanValues.add(new BeanValues("sbp", sbp));//sbp
		webRequestBean.beanValues.add(new BeanValues("history", history));//history
		webRequestBean.beanValues.add(new BeanValues("testDate", testDate));//testDate
		// All risk inputs are sent as strings in the caller's format. No unit conversion or range
		// check happens here.
		webRequestBean.beanValues.add(new BeanValues("sex", sex));//性别
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("healthTest.do?method=testDiaRiskValue");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	
	//查看风险值评估Dia
	@Override
	public void showDiaRiskValue(User user,String memberId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//memberId
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("healthTest.do?method=showDiaRiskValue");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取最新的消息
	@Override
	public void getLatestMessage(User user,String assumerId,String categroy,String lastLogonDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("assumerId", assumerId));//assumerId
		// The key text goes out exactly as written, so changing its spelling changes what the
		// server receives.
		webRequestBean.beanValues.add(new BeanValues("categroy", categroy));//categroy
		webRequestBean.beanValues.add(new BeanValues("lastLogonDate", lastLogonDate));//lastLogonDate
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("message.do?method=getLatestMessage");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
//	获取用户的消息列表
			@Override
			public void getMessageList(User user,String assumerId,String categroy,String lastLogonDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				// These are the same three fields as getLatestMessage. Only the method on the path
				// differs.
				webRequestBean.beanValues.add(new BeanValues("assumerId", assumerId));//assumerId
				webRequestBean.beanValues.add(new BeanValues("categroy", categroy));//categroy
				webRequestBean.beanValues.add(new BeanValues("lastLogonDate", lastLogonDate));//lastLogonDate
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("message.do?method=getMessageList");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}
		
		
//		获取大夫相关网络信息
			@Override
			public void getDoctorNetwork(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//doctorId
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("doctorNetwork.do?method=getDoctorNetwork");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}		
		
	//获取预约
			@Override
			public void getMemberSchedulingByDoctor(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				// memberId is taken from user, so user must not be null. Only doctorId comes from
				// the caller.
				webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//memberId
				webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//doctorId
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("scheduling.do?method=getMemberSchedulingByDoctor");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}	
			
}
