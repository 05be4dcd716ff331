/*
 * Carries one bookable service and its schedule slot: identifiers for the slot, department,
 * service, fee item and organisation, plus hospital display details, codes and a price. Every
 * field has its own getter and setter that store or return it as given. No field is derived from
 * another, so a caller must set each value it later reads, and an unset field reads as null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class BookServicesBean {


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id and scheduleNo are separate fields: setId leaves scheduleNo untouched and setScheduleNo
     * leaves id untouched, so both must be set when both are read.
     */
    private String id;        //这个是日期号源ID scheduleNo

    private String scheduleNo;     // 号源Id  跳转挂号页面时作为参数传
    private String scheduleTime;   //号源时间  跳转挂号页面时作为参数传
    /**
     * Slot time and date are plain strings with no parsing or format check here, so the getters
     * return exactly what was stored.
     */
    private String schedultDate;   //号源日期  跳转挂号页面时作为参数传

    public String getScheduleNo() {
        return scheduleNo;
    }

    public void setScheduleNo(String scheduleNo) {
        this.scheduleNo = scheduleNo;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getSchedultDate() {
        return schedultDate;
    }

    public void setSchedultDate(String schedultDate) {
        this.schedultDate = schedultDate;
    }

    private String geunId;   //重要参数科室id， 跳转至挂号列表时传

    public String getGeunId() {        return geunId;    }

    public void setGeunId(String geunId) {        this.geunId = geunId;    }

    /**
     * brevityCode and mnemonicCode are independent, and neither getter falls back to the other
     * when its own value is null.
     */
    private String brevityCode;//	String	简码
	public String getBrevityCode() {
		return brevityCode;
	}
	public void setBrevityCode(String brevityCode) {
		this.brevityCode = brevityCode;
	}
    private String mnemonicCode;
	public String getMnemonicCode() {
		return mnemonicCode;
	}
	public void setMnemonicCode(String mnemonicCode) {
		this.mnemonicCode = mnemonicCode;
	}
	private String serviceId;	//服务ID
	private String feeItemId;	//收费项ID
	/**
	 * Price is a boxed Double that stays null until setPrice is called. For example, double p =
	 * bean.getPrice() on such a bean throws NullPointerException when the value is unboxed.
	 */
	private Double price;	//收费价格，单位：元
	private String orgaId;
	/**
	 * code and codeId, declared further down, are separate values, and no accessor maps one to the
	 * other.
	 */
	private String code;//服务的服务编码


    private String serviceHospitalAddressCode;
    public String getServiceHospitalAddressCode() {
        return serviceHospitalAddressCode;
    }

    public void setServiceHospitalAddressCode(String serviceHospitalAddressCode) {
        this.serviceHospitalAddressCode = serviceHospitalAddressCode;
    }

    private String serviceHospitalPic;
    public String getServiceHospitalPic() {
        return serviceHospitalPic;
    }

    public void setServiceHospitalPic(String serviceHospitalPic) {
        this.serviceHospitalPic = serviceHospitalPic;
    }
    
    
    /**
     * serviceNameS is distinct from serviceName, declared further down, and each getter returns
     * only its own field.
     */
    public String getServiceNameS() {
		return serviceNameS;
	}

	public void setServiceNameS(String serviceNameS) {
		this.serviceNameS = serviceNameS;
	}

	private String serviceNameS;

    private String regionId ;


    //挂号服务，使用社区对应的市级代码
    public String getRegionId() {        return regionId;    }
    public void setRegionId(String regionId) {        this.regionId = regionId;    }


	private String hospitalClass;	//医院等级，数据字典（NY0001），默认：全部

	
	
	
	
	/**
	 * No value is assigned in this class, so getHospitalClass returns null until setHospitalClass
	 * is called.
	 */
	public String getHospitalClass() {
		return hospitalClass;
	}
	public void setHospitalClass(String hospitalClass) {
		this.hospitalClass = hospitalClass;
	}



	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}



	private String codeId ;


	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}



	/**
	 * type is free text with no check against a fixed set of values.
	 */
	private String type;	//类型
	private String serviceName;	//服务名称
	private String serviceHospitalName;	//定点医院名称
	private String serviceHospitalLevel;	//定点医院级别
	private String serviceHospitalType;	//定点医院分类
	/**
	 * Reservation status is stored as a String, not a count or a flag, so any numeric use needs
	 * the caller to parse it.
	 */
	private String serviceHospitalReservations;	//定点预约情况
	private String serviceHospitalAddress;	//定点医院地址


	

	
	
	
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceHospitalName() {
		return serviceHospitalName;
	}
	public void setServiceHospitalName(String serviceHospitalName) {
		this.serviceHospitalName = serviceHospitalName;
	}
	public String getServiceHospitalLevel() {
		return serviceHospitalLevel;
	}
	public void setServiceHospitalLevel(String serviceHospitalLevel) {
		this.serviceHospitalLevel = serviceHospitalLevel;
	}
	public String getServiceHospitalType() {
		return serviceHospitalType;
	}
	public void setServiceHospitalType(String serviceHospitalType) {
		this.serviceHospitalType = serviceHospitalType;
	}
	public String getServiceHospitalReservations() {
		return serviceHospitalReservations;
	}
	public void setServiceHospitalReservations(String serviceHospitalReservations) {
		this.serviceHospitalReservations = serviceHospitalReservations;
	}
	public String getServiceHospitalAddress() {
		return serviceHospitalAddress;
	}
	public void setServiceHospitalAddress(String serviceHospitalAddress) {
		this.serviceHospitalAddress = serviceHospitalAddress;
	}


	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getFeeItemId() {
		return feeItemId;
	}
	public void setFeeItemId(String feeItemId) {
		this.feeItemId = feeItemId;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public String getOrgaId() {
		return orgaId;
	}
	public void setOrgaId(String orgaId) {
		this.orgaId = orgaId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}





	
	
	
}
