package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 地理信息，枚举型，
 */
public enum GeographyType implements Serializable {
    // 标为一共5个级别的地理信息
    Village, Neighborhood, Street, District, City
}
