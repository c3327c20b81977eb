package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Chainable holder: the add methods return this, and the getters return the live lists, so callers
 * can change them.
 */
public class ContentDraft {
    private List tags = new ArrayList();
    private List attachments = new ArrayList();

    public ContentDraft addAttachment(City city) {
        attachments.add(city);
        return this;
    }

    public ContentDraft addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public List getTags() {
        return tags;
    }

    public List getAttachments() {
        return attachments;
    }
}
