/*
 * Models one order's full detail as the server returns it. This covers the top-level order fields,
 * one pickup and drop-off address record, and lists of contacts and priced items, each held in a
 * static nested class. Every field is private behind a plain getter and setter pair, with no
 * validation, derived value or copying, so a getter returns exactly what the setter last received.
 * Money, rates and coordinates are doubles, head counts are mostly ints, and identifiers, codes,
 * statuses and times are Strings, matching the sample JSON above each class. All four classes
 * extend BaseObject and so are Serializable.
 */
package com.fenrinex.rycxapp.http.bean;

import java.util.List;

/**
 * This class is Serializable through BaseObject, but Java serialization reads only a
 * serialVersionUID declared in the class itself. This class and its nested classes therefore use
 * computed ids, which change whenever a field is added, removed or retyped.
 */
public class OrderDetailBean extends BaseObject {

    /**
     * addPrice : 0
     * addrInfo : {"crtTime":"","crtUser":"","fromAddr":"","fromLoLgt":0,"fromLoLtt":0,"orderAddrId":"","orderCd":"","toAddr":"","toLoLgt":0,"toLoLtt":0}
     * adultNumber : 2
     * bagFee : 0
     * campaignAmt : 0
     * campaignId :
     * campaignRate : 80
     * childNumber : 0
     * contactsList : [{"contactsId":"","contactsType":"","crtTime":"","crtUser":"","name":"","orderCd":"","phone":"","sendMessage":""}]
     * couponDiscount : 0
     * couponMoney : 0
     * crtTime : 201611141454
     * crtUser :
     * direction : TO
     * discountAmt : 0
     * distributionRate : 60
     * fromId : SH001
     * goodsCount : 0
     * invoice : 0
     * itemList : [{"campaignAmt":0,"campaignDiscount":0,"campaignId":"","campaignPrice":0,"childNumber":0,"childPrice":0,"crtTime":"","crtUser":"","discountPrice":0,"itemCount":0,"itemId":"","itemPrice":0,"orderCd":"","useCar":""}]
     * lineId : SH-CQ-3
     * memberId :
     * orderAmt : 0
     * orderCd : O1611141454LX6QS96
     * orderFrom : 3
     * orderId : O1611141454LX6QS96
     * orderSt : 1
     * orderType : 1
     * passengerNumber : 0
     * payAmt : 0
     * paySt : 0
     * payType : 0
     * productAmount : 0
     * remark :
     * serviceFee : 0
     * toId : CQ004
     * travelTime : 201611151154
     */

    private double addPrice;
    /**
     * The single address record for the order. It stays null until it is set, because nothing here
     * creates a default instance.
     */
    private AddrInfoBean addrInfo;
    /**
     * Because this is a primitive, it reads 0 when never set, which cannot be told apart from a
     * real zero; the same holds for every int and double field here.
     */
    private int adultNumber;
    private double bagFee;
    /**
     * This discount amount is a binary double, so sums can pick up rounding, for example 0.1 + 0.2
     * gives 0.30000000000000004. Round or format the value before displaying or comparing it.
     */
    private double campaignAmt;
    private String campaignId;
    /**
     * The rate is stored exactly as received, with no scaling applied here; the sample holds 80.
     */
    private double campaignRate;
    private int childNumber;
    private double couponDiscount;
    private double couponMoney;
    /**
     * The creation time is kept as a digit string, twelve digits in the sample. No parsing or
     * time-zone handling happens in this class.
     */
    private String crtTime;
    private String crtUser;
    /**
     * Free text, with TO in the sample; no set of allowed values is enforced.
     */
    private String direction;
    private double discountAmt;
    /**
     * Stored as received, like campaignRate; the sample holds 60.
     */
    private double distributionRate;
    private String fromId;
    private int goodsCount;
    /**
     * This is a String even though the sample shows the number 0. A check must compare against the
     * text form, such as "0", not use a numeric test.
     */
    private String invoice;
    private String lineId;
    private String memberId;
    /**
     * orderAmt, payAmt and productAmount are separate values from the response. None is computed
     * from the others here, so they can disagree if the server sends them that way.
     */
    private double orderAmt;
    /**
     * orderCd and orderId hold the same value in the sample but are independent fields, and
     * nothing here keeps them in step.
     */
    private String orderCd;
    private String orderFrom;
    private String orderId;
    /**
     * The status is a String ("1" in the sample); like paySt and payType, it has to be compared as
     * text with equals.
     */
    private String orderSt;
    private String orderType;
    /**
     * This count is held apart from adultNumber and childNumber. The sample has 2 adults, 0
     * children and passengerNumber 0, so it is not their sum.
     */
    private int passengerNumber;
    private double payAmt;
    private String paySt;
    private String payType;
    private double productAmount;
    private String remark;
    private double serviceFee;
    private String toId;
    /**
     * Uses the same digit-string form as crtTime. Ordering two such values as Strings works only
     * when both have the same length.
     */
    private String travelTime;
    /**
     * This field does not appear in the sample JSON, so it stays null unless the response carries
     * it or the setter is called.
     */
    private String goodsName;

    /**
     * The contacts for this order. The getter hands back the stored list itself, so adding or
     * removing entries through it changes this object.
     */
    private List<ContactsListBean> contactsList;
    /**
     * The priced item lines. The list is null, not empty, until it is set, so check for null
     * before iterating.
     */
    private List<ItemListBean> itemList;

    /**
     * Reads evaluateId, which is declared below its accessors; field order has no effect in Java.
     * The key is absent from the sample, so the value is null until set.
     */
    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    private String evaluateId;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public AddrInfoBean getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(AddrInfoBean addrInfo) {
        this.addrInfo = addrInfo;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public void setAdultNumber(int adultNumber) {
        this.adultNumber = adultNumber;
    }

    public double getBagFee() {
        return bagFee;
    }

    public void setBagFee(double bagFee) {
        this.bagFee = bagFee;
    }

    public double getCampaignAmt() {
        return campaignAmt;
    }

    public void setCampaignAmt(double campaignAmt) {
        this.campaignAmt = campaignAmt;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public double getCampaignRate() {
        return campaignRate;
    }

    public void setCampaignRate(double campaignRate) {
        this.campaignRate = campaignRate;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public double getDistributionRate() {
        return distributionRate;
    }

    public void setDistributionRate(double distributionRate) {
        this.distributionRate = distributionRate;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderCd() {
        return orderCd;
    }

    public void setOrderCd(String orderCd) {
        this.orderCd = orderCd;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public int getPassengerNumber() {
        return passengerNumber;
    }

    public void setPassengerNumber(int passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public double getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(double payAmt) {
        this.payAmt = payAmt;
    }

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

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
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

    public List<ContactsListBean> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<ContactsListBean> contactsList) {
        this.contactsList = contactsList;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * The start and end addresses of the order, with their coordinates. The class is static, so an
     * instance can be created without an enclosing OrderDetailBean.
     */
    public static class AddrInfoBean extends BaseObject{
        /**
         * crtTime :
         * crtUser :
         * fromAddr :
         * fromLoLgt : 0
         * fromLoLtt : 0
         * orderAddrId :
         * orderCd :
         * toAddr :
         * toLoLgt : 0
         * toLoLtt : 0
         */

        private String crtTime;
        private String crtUser;
        private String fromAddr;
        /**
         * This pairs with fromLoLtt, and toLoLgt pairs with toLoLtt. All four are 0 in the sample,
         * and as primitives they also read 0 when never set, so a 0,0 pair may mean no coordinate
         * was given.
         */
        private double fromLoLgt;
        private double fromLoLtt;
        private String orderAddrId;
        /**
         * Repeats the enclosing order's code, but nothing here checks that the two match.
         */
        private String orderCd;
        private String toAddr;
        private double toLoLgt;
        private double toLoLtt;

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

        public String getFromAddr() {
            return fromAddr;
        }

        public void setFromAddr(String fromAddr) {
            this.fromAddr = fromAddr;
        }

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

        public String getToAddr() {
            return toAddr;
        }

        public void setToAddr(String toAddr) {
            this.toAddr = toAddr;
        }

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
    }

    /**
     * One contact attached to the order, with every field stored as a String. sendMessage is text
     * too, so any flag-like value in it must be read by string comparison.
     */
    public static class ContactsListBean extends BaseObject{
        /**
         * contactsId :
         * contactsType :
         * crtTime :
         * crtUser :
         * name :
         * orderCd :
         * phone :
         * sendMessage :
         */

        private String contactsId;
        private String contactsType;
        private String crtTime;
        private String crtUser;
        private String name;
        private String orderCd;
        private String phone;
        private String sendMessage;

        public String getContactsId() {
            return contactsId;
        }

        public void setContactsId(String contactsId) {
            this.contactsId = contactsId;
        }

        public String getContactsType() {
            return contactsType;
        }

        public void setContactsType(String contactsType) {
            this.contactsType = contactsType;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderCd() {
            return orderCd;
        }

        public void setOrderCd(String orderCd) {
            this.orderCd = orderCd;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSendMessage() {
            return sendMessage;
        }

        public void setSendMessage(String sendMessage) {
            this.sendMessage = sendMessage;
        }
    }

    /**
     * One priced line of the order, with its own campaign, discount and child pricing fields,
     * separate from the order-level totals.
     */
    public static class ItemListBean extends BaseObject{
        /**
         * campaignAmt : 0
         * campaignDiscount : 0
         * campaignId :
         * campaignPrice : 0
         * childNumber : 0
         * childPrice : 0
         * crtTime :
         * crtUser :
         * discountPrice : 0
         * itemCount : 0
         * itemId :
         * itemPrice : 0
         * orderCd :
         * useCar :
         */

        private double campaignAmt;
        /**
         * campaignDiscount is an int while campaignAmt and campaignPrice are doubles, so a
         * fractional discount cannot be stored in this field.
         */
        private int campaignDiscount;
        private String campaignId;
        private double campaignPrice;
        /**
         * This child count belongs to the item alone and is kept apart from the order-level
         * childNumber; nothing here adds items up to match it.
         */
        private int childNumber;
        private double childPrice;
        private String crtTime;
        private String crtUser;
        private double discountPrice;
        /**
         * Unlike the int counts elsewhere, this is a double. Where an integer is needed, a cast
         * such as (int) getItemCount() truncates, so 2.9 becomes 2.
         */
        private double itemCount;
        private String itemId;
        /**
         * Stored as received. This class never multiplies it by itemCount or applies
         * discountPrice, so it yields no line total.
         */
        private double itemPrice;
        private String orderCd;
        private String useCar;

        public double getCampaignAmt() {
            return campaignAmt;
        }

        public void setCampaignAmt(double campaignAmt) {
            this.campaignAmt = campaignAmt;
        }

        public int getCampaignDiscount() {
            return campaignDiscount;
        }

        public void setCampaignDiscount(int campaignDiscount) {
            this.campaignDiscount = campaignDiscount;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        public double getCampaignPrice() {
            return campaignPrice;
        }

        public void setCampaignPrice(double campaignPrice) {
            this.campaignPrice = campaignPrice;
        }

        public int getChildNumber() {
            return childNumber;
        }

        public void setChildNumber(int childNumber) {
            this.childNumber = childNumber;
        }

        public double getChildPrice() {
            return childPrice;
        }

        public void setChildPrice(double childPrice) {
            this.childPrice = childPrice;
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

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getItemCount() {
            return itemCount;
        }

        public void setItemCount(double itemCount) {
            this.itemCount = itemCount;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getOrderCd() {
            return orderCd;
        }

        public void setOrderCd(String orderCd) {
            this.orderCd = orderCd;
        }

        /**
         * Plain text with no check against any known set of values.
         */
        public String getUseCar() {
            return useCar;
        }

        public void setUseCar(String useCar) {
            this.useCar = useCar;
        }
    }
}
