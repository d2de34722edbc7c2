/*
 * Holds one order's detail record as a mutable bean: addresses, passenger counts, amounts, coupon
 * and campaign values, payment and audit fields, each reached only through a plain getter and
 * setter pair. No method validates, converts or derives anything, so each field keeps exactly what
 * was last set, or its Java default (null, 0 or 0.0) if never set. The nested AddrInfoBean holds a
 * second set of address text plus four double values and is attached to the order through
 * addrInfo. Fields typed Object accept any value and leave type checks and casts to whoever reads
 * them.
 */
package com.fenrinex.rycxapp.http.bean;

/**
 * Instances start empty and are filled by setters; a reader should treat null strings and zero
 * numbers as possibly unset, since the class cannot tell them apart from real values.
 */
public class OrderDetailBean3 extends BaseObject {
    /**
     * Typed Object, like many fields below: any value can be stored, and a reader must check its
     * runtime type before casting or a ClassCastException follows.
     */
    private Object appOrderPayInfoEntity;
    /**
     * Whole numbers only, as with serviceFee and addPrice; a caller holding 3.5 must convert it
     * first, and a plain (int) cast truncates it to 3.
     */
    private int bagFee;
    /**
     * A double, unlike bagFee, so fractional amounts such as 12.5 keep their fraction, though
     * binary floating point cannot hold every decimal exactly (0.1 + 0.2 gives
     * 0.30000000000000004).
     */
    private double campaignAmt;
    private String campaignId;
    /**
     * Stored as an int beside campaignAmt; the class never applies this rate to any amount, so the
     * two are independent values.
     */
    private int campaignRate;
    private Object carCountList;
    private Object carDrvList;
    private Object carSeat;
    /**
     * childNumber, adultNumber and passengerNumber are separate fields; nothing here keeps
     * passengerNumber equal to the other two added up, so 2 adults and 1 child can sit beside
     * whatever passengerNumber the caller set.
     */
    private int childNumber;
    private Object contacts;
    private Object contactsList;
    /**
     * Times are kept as text in whatever form the setter received; nothing here parses or orders
     * them, so comparing two as strings only sorts correctly when both share one fixed-width
     * format.
     */
    private String crtTime;
    private String crtUser;
    private String direction;
    /**
     * discountAmt, orderAmt, payAmt, productAmount, couponMoney and campaignAmt are each stored as
     * given; no method computes payAmt from the others, so code that edits one amount must update
     * the related ones itself.
     */
    private double discountAmt;
    private Object drvName;
    private Object drvPhone;
    private Object evaluateId;
    /**
     * Separate from addrInfo's own fromAddr; setting one leaves the other unchanged, so the two
     * can disagree.
     */
    private String fromAddr;
    private Object fromCity;
    private String fromId;
    /**
     * Independent of goodsName; nothing here counts anything, so goodsCount is only what the
     * caller set.
     */
    private int goodsCount;
    private Object goodsName;
    private Object iconSkin;
    private int itemCount;
    private Object itemList;
    private String lineId;
    private String memberId;
    private double orderAmt;
    private String orderCd;
    private String orderFrom;
    private String orderId;
    private Object orderOperHistory;
    private String orderSt;
    private String orderType;
    private Object outTradeNo;
    private int passengerNumber;
    private double payAmt;
    private String paySt;
    private Object payTime;
    private String payType;
    private Object personId;
    private Object personType;
    private Object priceList;
    private double productAmount;
    private Object rcrdTime;
    private Object refundSt;
    private String remark;
    private int serviceFee;
    private String toAddr;
    private Object toCity;
    private String toId;
    private Object travelDriverId;
    private String travelTime;
    private Object updateTime;
    private Object updateUser;
    private Object useCar;
    /**
     * invoice is a String while invoiceInfo is an Object; they are set separately and nothing
     * links one to the other.
     */
    private String invoice;
    private Object invoiceInfo;
    private Object distributionType;
    private int distributionRate;
    /**
     * couponDiscount holds whole numbers only, while couponMoney below is a double that can carry
     * a fraction.
     */
    private int couponDiscount;
    private double couponMoney;
    private String couponId;
    private int adultNumber;
    /**
     * Whole numbers only; nothing here adds it into orderAmt or payAmt.
     */
    private int addPrice;

    public Object getIconSkin() {
        return iconSkin;
    }

    public void setIconSkin(Object iconSkin) {
        this.iconSkin = iconSkin;
    }

    /**
     * rcrdTime is an Object, unlike crtTime which is a String, so the two time-like fields need
     * different handling by a reader.
     */
    public Object getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(Object rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    /**
     * Returns null until setOrderId runs; nothing here generates or checks an id.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCd() {
        return orderCd;
    }

    public void setOrderCd(String orderCd) {
        this.orderCd = orderCd;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * Status is free text; the class defines no set of allowed states and no transitions, so any
     * string is stored as given.
     */
    public String getOrderSt() {
        return orderSt;
    }

    public void setOrderSt(String orderSt) {
        this.orderSt = orderSt;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns 0.0 when never set, the same value a real zero-amount order would give.
     */
    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    /**
     * An int getter, so a fee read here never has a fractional part.
     */
    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getBagFee() {
        return bagFee;
    }

    public void setBagFee(int bagFee) {
        this.bagFee = bagFee;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public double getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(double payAmt) {
        this.payAmt = payAmt;
    }

    /**
     * Kept apart from orderSt and refundSt; setting one status never changes another.
     */
    public String getPaySt() {
        return paySt;
    }

    public void setPaySt(String paySt) {
        this.paySt = paySt;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPassengerNumber() {
        return passengerNumber;
    }

    public void setPassengerNumber(int passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public Object getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(Object goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * couponId, couponDiscount and couponMoney are set independently, so a coupon id can sit
     * beside couponMoney still at 0.0 if only setCouponId was called.
     */
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    /**
     * Like the coupon fields, campaignId, campaignAmt and campaignRate are set one by one with no
     * check that they belong together.
     */
    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public double getCampaignAmt() {
        return campaignAmt;
    }

    public void setCampaignAmt(double campaignAmt) {
        this.campaignAmt = campaignAmt;
    }

    public int getCampaignRate() {
        return campaignRate;
    }

    public void setCampaignRate(int campaignRate) {
        this.campaignRate = campaignRate;
    }

    public Object getPersonId() {
        return personId;
    }

    public void setPersonId(Object personId) {
        this.personId = personId;
    }

    public Object getPersonType() {
        return personType;
    }

    public void setPersonType(Object personType) {
        this.personType = personType;
    }

    public Object getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(Object distributionType) {
        this.distributionType = distributionType;
    }

    public int getDistributionRate() {
        return distributionRate;
    }

    public void setDistributionRate(int distributionRate) {
        this.distributionRate = distributionRate;
    }

    /**
     * Gives 0 both when never set and when the order truly has no children.
     */
    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public void setAdultNumber(int adultNumber) {
        this.adultNumber = adultNumber;
    }

    public int getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(int addPrice) {
        this.addPrice = addPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * direction is free text; the class does not restrict it to any fixed set of values.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Independent of itemList: nothing measures the list, so itemCount can differ from its size.
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returns the stored reference itself, so any change made through the returned object is seen
     * by every holder of this bean.
     */
    public Object getContactsList() {
        return contactsList;
    }

    public void setContactsList(Object contactsList) {
        this.contactsList = contactsList;
    }

    public Object getCarCountList() {
        return carCountList;
    }

    public void setCarCountList(Object carCountList) {
        this.carCountList = carCountList;
    }

    public Object getItemList() {
        return itemList;
    }

    public void setItemList(Object itemList) {
        this.itemList = itemList;
    }

    public Object getPriceList() {
        return priceList;
    }

    public void setPriceList(Object priceList) {
        this.priceList = priceList;
    }

    public Object getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(Object invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public Object getFromCity() {
        return fromCity;
    }

    public void setFromCity(Object fromCity) {
        this.fromCity = fromCity;
    }

    public Object getToCity() {
        return toCity;
    }

    public void setToCity(Object toCity) {
        this.toCity = toCity;
    }

    /**
     * Reads this class's own fromAddr, not the copy held in addrInfo.
     */
    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    /**
     * Declared apart from the other fields but behaves the same: null until setAddrInfo is called,
     * so getAddrInfo().getFromLoLgt() throws NullPointerException on an order that has none.
     */
    private AddrInfoBean addrInfo;

    public AddrInfoBean getAddrInfo() {
        return addrInfo;
    }

    /**
     * Stores the reference, not a copy, so later changes made through the same AddrInfoBean show
     * up through getAddrInfo.
     */
    public void setAddrInfo(AddrInfoBean addrInfo) {
        this.addrInfo = addrInfo;
    }

    public Object getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(Object carSeat) {
        this.carSeat = carSeat;
    }

    public Object getContacts() {
        return contacts;
    }

    public void setContacts(Object contacts) {
        this.contacts = contacts;
    }

    public Object getDrvPhone() {
        return drvPhone;
    }

    public void setDrvPhone(Object drvPhone) {
        this.drvPhone = drvPhone;
    }

    public Object getDrvName() {
        return drvName;
    }

    public void setDrvName(Object drvName) {
        this.drvName = drvName;
    }

    public Object getTravelDriverId() {
        return travelDriverId;
    }

    public void setTravelDriverId(Object travelDriverId) {
        this.travelDriverId = travelDriverId;
    }

    public Object getUseCar() {
        return useCar;
    }

    public void setUseCar(Object useCar) {
        this.useCar = useCar;
    }

    /**
     * refundSt is an Object while paySt and orderSt are Strings, so a reader cannot compare it to
     * them without first checking its type.
     */
    public Object getRefundSt() {
        return refundSt;
    }

    public void setRefundSt(Object refundSt) {
        this.refundSt = refundSt;
    }

    public Object getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(Object outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getCarDrvList() {
        return carDrvList;
    }

    public void setCarDrvList(Object carDrvList) {
        this.carDrvList = carDrvList;
    }

    public Object getOrderOperHistory() {
        return orderOperHistory;
    }

    public void setOrderOperHistory(Object orderOperHistory) {
        this.orderOperHistory = orderOperHistory;
    }

    /**
     * Returns whatever object was stored, or null; the class does not give this value any
     * structure.
     */
    public Object getAppOrderPayInfoEntity() {
        return appOrderPayInfoEntity;
    }

    public void setAppOrderPayInfoEntity(Object appOrderPayInfoEntity) {
        this.appOrderPayInfoEntity = appOrderPayInfoEntity;
    }

    public Object getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(Object evaluateId) {
        this.evaluateId = evaluateId;
    }

    /**
     * Static nested, so it can be created with new OrderDetailBean3.AddrInfoBean() without an
     * outer order; unlike the outer class it does not extend BaseObject.
     */
    public static class AddrInfoBean {
        private String crtTime;
        private String crtUser;
        private String fromAddr;
        /**
         * These four doubles default to 0.0, so an unset value reads the same as a real 0.0.
         */
        private double fromLoLgt;
        private double fromLoLtt;
        private Object iconSkin;
        private String orderAddrId;
        /**
         * Its own copy of orderCd; nothing ties it to the outer class's orderCd, so the two can
         * differ.
         */
        private String orderCd;
        private Object rcrdTime;
        private String toAddr;
        private double toLoLgt;
        private double toLoLtt;
        private Object updateTime;
        private Object updateUser;

        public Object getIconSkin() {
            return iconSkin;
        }

        public void setIconSkin(Object iconSkin) {
            this.iconSkin = iconSkin;
        }

        public Object getRcrdTime() {
            return rcrdTime;
        }

        public void setRcrdTime(Object rcrdTime) {
            this.rcrdTime = rcrdTime;
        }

        public String getOrderAddrId() {
            return orderAddrId;
        }

        public void setOrderAddrId(String orderAddrId) {
            this.orderAddrId = orderAddrId;
        }

        public String getOrderCd() {
            return orderCd;
        }

        public void setOrderCd(String orderCd) {
            this.orderCd = orderCd;
        }

        public String getFromAddr() {
            return fromAddr;
        }

        public void setFromAddr(String fromAddr) {
            this.fromAddr = fromAddr;
        }

        /**
         * Returns 0.0 if setFromLoLgt was never called.
         */
        public double getFromLoLgt() {
            return fromLoLgt;
        }

        public void setFromLoLgt(double fromLoLgt) {
            this.fromLoLgt = fromLoLgt;
        }

        public double getFromLoLtt() {
            return fromLoLtt;
        }

        public void setFromLoLtt(double fromLoLtt) {
            this.fromLoLtt = fromLoLtt;
        }

        public String getToAddr() {
            return toAddr;
        }

        public void setToAddr(String toAddr) {
            this.toAddr = toAddr;
        }

        /**
         * The class keeps the from and to doubles side by side but computes nothing from them.
         */
        public double getToLoLgt() {
            return toLoLgt;
        }

        public void setToLoLgt(double toLoLgt) {
            this.toLoLgt = toLoLgt;
        }

        public double getToLoLtt() {
            return toLoLtt;
        }

        public void setToLoLtt(double toLoLtt) {
            this.toLoLtt = toLoLtt;
        }

        /**
         * Separate from the outer class's crtTime; each is set on its own.
         */
        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }
    }
}
