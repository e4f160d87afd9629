/*
 * Lists function types as plain enum constants, from services such as payment and chat to many
 * site sensor and equipment kinds; no constant carries fields.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

public enum VillageFuncType implements Serializable {
    propertyCall, propertyPay, businessBuy, groupBy, Guard, Bonus, Monitor,
    PM25, Dust, Loadometer, TowerCrane, Scaffolding, Chat, Electric, Water, Wind, Noise, Pay,
    Spray, SafetyHat, Vehicle, ElectronicFence, SteelBar, Concrete, SmokeSense, LadderControl,
    Temperature, Humidity, Pressure, SuspendedSolids, InfraredAlarm, SafeElectricity
}
