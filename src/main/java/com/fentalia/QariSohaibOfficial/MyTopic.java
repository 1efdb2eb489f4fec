/*
 * Holds a topic name with its list of content strings; the list is stored by reference.
 */
package com.fentalia.QariSohaibOfficial;

import java.util.ArrayList;

public class MyTopic {
    String mTopicName;
    ArrayList<String>mTopicContent =new ArrayList<>();

    public MyTopic(String topicName,ArrayList<String>mList) {
        mTopicName = topicName;
        mTopicContent = mList;
    }
}
