/*
 * Two fixed kinds of post, held in Post's category field.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

public enum PostCategory implements Serializable {
    EFamily_Service, EFamily_Knowledge
}
