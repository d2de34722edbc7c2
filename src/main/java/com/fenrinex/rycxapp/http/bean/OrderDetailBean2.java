/*
 * Holds one record of plain values with no behavior beyond getting and setting them: a long run of
 * scalar fields on the outer class, one nested address object, and two nested lists of contact and
 * item objects. Each getter returns exactly what the matching setter last stored. Nothing
 * computes, converts or checks a value on the way in or out. The nested classes are static, so
 * they are built on their own and attached through setAddrInfo, setContactsList and setItemList.
 * No call order is required, but any field read before it is set returns its Java default: null
 * for strings, lists and the address object, 0 for int and 0.0 for double.
 */
package com.fenrinex.rycxapp.http.bean;

import java.util.List;

/**
 * Declares no constructor, so the implicit no-argument one is the one available, and every value
 * is then supplied through the setters.
 */
public class OrderDetailBean2 extends BaseObject {

    /**
     * Money and rate values are split between int and double. addPrice, bagFee, campaignRate and
     * distributionRate are int and hold only whole numbers, so a value like 2.5 cannot be stored
     * in them, while the amount fields declared double can hold it.
     */
    private int addPrice;
    /**
     * Null until setAddrInfo is called, so callers of getAddrInfo must check for null before
     * reading any of its fields.
     */
    private AddrInfoBean addrInfo;
    /**
     * adultNumber, childNumber and passengerNumber are independent ints. No code here keeps
     * passengerNumber in step with the other two, so each holds only what was last set.
     */
    private int adultNumber;
    private int bagFee;
    /**
     * The double fields follow binary floating point, so arithmetic on them can drift; for
     * example, 0.1 + 0.2 gives 0.30000000000000004. Round before showing or comparing totals built
     * from campaignAmt, couponDiscount, discountAmt, orderAmt, payAmt, productAmount or
     * serviceFee.
     */
    private double campaignAmt;
    private int campaignRate;
    private int childNumber;
    private double couponDiscount;
    private double couponMoney;
    /**
     * crtTime and travelTime are kept as raw strings. This class neither parses them nor checks
     * their format, so any text, empty or null, is accepted and returned unchanged.
     */
    private String crtTime;
    private String crtUser;
    private String direction;
    private double discountAmt;
    private int distributionRate;
    private String fromId;
    private int goodsCount;
    private String invoice;
    /**
     * itemCount and goodsCount are stored apart from itemList. Nothing here updates them when the
     * list changes, so itemCount may differ from itemList.size().
     */
    private int itemCount;
    private String lineId;
    private String memberId;
    private double orderAmt;
    private String orderCd;
    private String orderFrom;
    private String orderId;
    /**
     * orderSt, paySt, payType and orderType are plain strings with no set of allowed values
     * enforced here. Compare them with equals rather than ==, since two equal strings may be
     * different objects.
     */
    private String orderSt;
    private String orderType;
    private int passengerNumber;
    private double payAmt;
    private String paySt;
    private String payType;
    private double productAmount;
    private String remark;
    private double serviceFee;
    private String toId;
    private String travelTime;
    /**
     * Both lists are stored by reference exactly as given. A null list stays null, and duplicate
     * entries are kept, because the setters neither copy nor filter.
     */
    private List<ContactsListBean> contactsList;
    private List<ItemListBean> itemList;

    /**
     * Each accessor only reads or writes its one field and has no side effects, so accessors may
     * be called in any order and any number of times.
     */
    public int getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(int addPrice) {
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

    public int getBagFee() {
        return bagFee;
    }

    public void setBagFee(int bagFee) {
        this.bagFee = bagFee;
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

    public int getDistributionRate() {
        return distributionRate;
    }

    public void setDistributionRate(int distributionRate) {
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

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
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

    /**
     * Returns the stored list itself, so adding or removing entries through the result also
     * changes this object's contents.
     */
    public List<ContactsListBean> getContactsList() {
        return contactsList;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here
     * too.
     */
    public void setContactsList(List<ContactsListBean> contactsList) {
        this.contactsList = contactsList;
    }

    /**
     * Returns the stored list object, or null if setItemList was never called or was given null;
     * check before iterating.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested holder with two address strings and four double values. It needs no outer
     * instance and, unlike the enclosing class, does not extend BaseObject.
     */
    public static class AddrInfoBean {

        private String crtTime;
        private String crtUser;
        private String fromAddr;
        /**
         * The four double fields default to 0.0 when never set, and that default cannot be told
         * apart from a stored 0.0.
         */
        private double fromLoLgt;
        private double fromLoLtt;
        private String orderAddrId;
        /**
         * This orderCd and this crtTime are separate from the enclosing object's fields of the
         * same names; setting one never updates the other.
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
     * Static nested holder for one entry of contactsList. Every field is a String, and any field
     * left unset reads as null.
     */
    public static class ContactsListBean {

        private String contactsId;
        private String contactsType;
        private String crtTime;
        private String crtUser;
        private String name;
        private String orderCd;
        private String phone;
        /**
         * sendMessage is a String, not a boolean, so whatever text is stored is returned as is,
         * and no value is treated as true or false here.
         */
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
     * Static nested holder for one entry of itemList. Like the outer class, it mixes int and
     * double for its values and derives none of them from the others.
     */
    public static class ItemListBean {

        private double campaignAmt;
        /**
         * campaignDiscount is an int, while campaignAmt and campaignPrice are double, so
         * fractional values fit only in the latter two.
         */
        private int campaignDiscount;
        private double campaignPrice;
        private int childNumber;
        private double childPrice;
        private String crtTime;
        private String crtUser;
        private double discountPrice;
        private String discountType;
        /**
         * This per-entry itemCount is independent of the outer object's itemCount and goodsCount;
         * nothing here adds up the entries.
         */
        private int itemCount;
        private String itemId;
        private double itemPrice;
        private String orderCd;
        /**
         * useCar is held as a String, and no mapping to a flag or enum happens in this class.
         */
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

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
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

        /**
         * Accepts any double, including negative values and NaN, because no range check is made
         * before storing.
         */
        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getOrderCd() {
            return orderCd;
        }

        public void setOrderCd(String orderCd) {
            this.orderCd = orderCd;
        }

        public String getUseCar() {
            return useCar;
        }

        public void setUseCar(String useCar) {
            this.useCar = useCar;
        }
    }
}
