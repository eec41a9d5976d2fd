/*
 * Builds topic objects and a code-to-label map from the paired tag arrays sCommonTAG_VAL (codes)
 * and sCommonTAG (labels), pairing entries that share an index. Each method walks the arrays only
 * up to a limit taken from both array lengths, so an extra entry in either array is ignored.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.base.pinealagland.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralizeTopic {
    /*存储 话题对应的列表*/
    public static List<GeneralizeTopic> initTopic(String[] topics) {
        List<GeneralizeTopic> generalizeList = new ArrayList<>();
        for (String ss : topics) {
            // The limit is recomputed for every input topic, and tying it to both lengths keeps
            // index i inside both arrays.
            int min = NumberUtils.min(new int[]{FragmentListenerPresenter.sCommonTAG.length, FragmentListenerPresenter.sCommonTAG_VAL.length});

            for (int i = 0; i < min; i++) {
                // A null entry in topics throws here; a topic matching no code adds nothing, and a
                // repeated topic is added again.
                if (ss.equals(FragmentListenerPresenter.sCommonTAG_VAL[i])) {
                    GeneralizeTopic topic = new GeneralizeTopic();
                    // Every produced topic starts checked. If the code at index 2 equals the
                    // input, the result carries that code as type and sCommonTAG[2] as text.
                    topic.setCheck(true);
                    topic.setType(FragmentListenerPresenter.sCommonTAG_VAL[i]);
                    topic.setText(FragmentListenerPresenter.sCommonTAG[i]);
                    generalizeList.add(topic);
                }
            }
        }
        return generalizeList;
    }

    public static Map<String, String> initTopicMap() {
        Map<String, String> topicTranslate = new HashMap<>();
        int min = NumberUtils.min(new int[]{FragmentListenerPresenter.sCommonTAG.length, FragmentListenerPresenter.sCommonTAG_VAL.length});

        for (int i = 0; i < min; i++) {
            // If a code appears twice in sCommonTAG_VAL, the later index overwrites the earlier
            // label.
            topicTranslate.put(FragmentListenerPresenter.sCommonTAG_VAL[i], FragmentListenerPresenter.sCommonTAG[i]);
        }
        return topicTranslate;
    }
    private String type;
    private String text;
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
