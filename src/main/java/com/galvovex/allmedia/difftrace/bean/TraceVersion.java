/*
 * Adds content, xhtml and three topic strings to BaseVersion as get/set properties; setTopic is
 * the only setter that alters its input.
 */
package com.galvovex.allmedia.difftrace.bean;

public class TraceVersion extends BaseVersion{
    private String content;

    private String xhtml;

    private String topic;
    private String introTopic;
    private String subTopic;

    public String getIntroTopic() {
        return introTopic;
    }

    public void setIntroTopic(String introTopic) {
        this.introTopic = introTopic;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        // A null topic is stored as "", so getTopic returns null only before the first setTopic
        // call, while the other setters store null as given.
        if(topic == null){
            this.topic = "";
        }else {
            this.topic = topic;
        }

    }

    public String getXhtml() {
        return xhtml;
    }

    public void setXhtml(String xhtml) {
        this.xhtml = xhtml;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
