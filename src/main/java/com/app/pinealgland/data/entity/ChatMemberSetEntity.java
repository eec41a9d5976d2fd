/*
 * Holds the other user's price settings, with nested Call, Video, Text, per-minute NewText items
 * and Pack items. Because the whole object travels through Java serialization, every nested class
 * also implements Serializable. A new field of a non-serializable type would make passing it as an
 * extra fail. Prices, ids and counts are kept as server strings, so callers must parse them. Only
 * newText has a default, an empty list. The other nested parts and the pack list can be null.
 */
package com.app.pinealgland.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对方的服务价格设置：通话、视频、文字（按分钟）和套餐，以及可用的果币抵扣和优惠码。
 * Passed between screens as an Intent extra and as JSON.
 */
public class ChatMemberSetEntity implements Serializable {

    private String demandGold;
    private String skip;
    private String promoCodeId;
    /**
     * promoCodeId and promoCodeMoney are stored as a separate pair, each as the string the server
     * sent.
     */
    private String promoCodeMoney;
    private Call call;
    private Video video;
    private Text text;
    private List<Pack.PackType> pack;
    /**
     * The default empty list keeps getNewText non-null when the data leaves the key out.
     */
    private List<NewText.NewTextBean> newText = new ArrayList<>();

    public String getDemandGold() {
        return demandGold;
    }

    public String getSkip() {
        return skip;
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public String getPromoCodeMoney() {
        return promoCodeMoney;
    }

    public Call getCall() {
        return call;
    }

    public Video getVideo() {
        return video;
    }

    public Text getText() {
        return text;
    }

    public List<Pack.PackType> getPack() {
        return pack;
    }

    public List<NewText.NewTextBean> getNewText() {
        return newText;
    }

    /**
     * Call pricing is kept as two prices, callPrice and showCallPrice, plus callFrom, callMaxTime
     * and a remark, all raw strings.
     */
    public static class Call implements Serializable {
        private String callPrice;
        private String showCallPrice;
        private String callFrom;
        private String callMaxTime;
        private String remark;

        public String getCallPrice() {
            return callPrice;
        }

        public String getShowCallPrice() {
            return showCallPrice;
        }

        public String getCallFrom() {
            return callFrom;
        }

        public String getCallMaxTime() {
            return callMaxTime;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Video pricing mirrors Call without a maximum time.
     */
    public static class Video implements Serializable {
        private String videoPrice;
        private String showVideoPrice;
        private String videoFrom;
        private String remark;

        public String getVideoPrice() {
            return videoPrice;
        }

        public String getShowVideoPrice() {
            return showVideoPrice;
        }

        public String getVideoFrom() {
            return videoFrom;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class Text implements Serializable {
        private String textNumberPrice;

        public String getTextNumberPrice() {
            return textNumberPrice;
        }
    }

    /**
     * NewText has no fields and only groups NewTextBean, the element type of the newText list.
     */
    public static class NewText implements Serializable {
        /**
         * One per-minute text option: the minutes, shown and original prices and a remark, each as
         * a string.
         */
        public static class NewTextBean implements Serializable {
            private String minutes;
            private String showPrice;
            private String originPrice;
            private String remark;

            public String getMinutes() {
                return minutes;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * Pack has no fields and only groups PackType, the element type of the pack list.
     */
    public static class Pack implements Serializable {
        /**
         * Unlike the other nested classes, a pack item is mutable through isCustom, isDefault and
         * num. It can therefore be edited in place after parsing, before being passed on.
         */
        public static class PackType implements Serializable {
            private String id;
            private String packType;
            private String title;
            private String remark;
            private String rate;
            private String ratePrice;
            private String originalPrice;
            private String duration;
            private String limitNum;
            private String isDefault;
            /**
             * As an int, num starts at 0 when the data does not set it.
             */
            private int num;
            private String isCustom;

            public String getIsCustom() {
                return isCustom;
            }

            /**
             * Returns this so calls can be chained, for example pack.setIsCustom("1").setNum(2)
             * with a void setter last.
             */
            public PackType setIsCustom(String isCustom) {
                this.isCustom = isCustom;
                return this;
            }

            public String getId() {
                return id;
            }

            public String getPackType() {
                return packType;
            }

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }

            public String getRate() {
                return rate;
            }

            public String getRatePrice() {
                return ratePrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getDuration() {
                return duration;
            }

            public String getLimitNum() {
                return limitNum;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
