/*
 * The three states held in Post's status field.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

public enum PostStatus implements Serializable {
    Draft, Publish, Deleted
}
