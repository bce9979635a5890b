/*
 * Immutable request for rating a customer-service session. The constructor fixes nine values, and
 * buildParameter turns them into a new ParamMap with one entry per field.
 */
package com.sybelio.jzt.customerservice;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * The rating of a customer-service session: the session (soid), the agent and customer, a remark
 * and the four scores, and the rating type.
 */
public class EvaluateParams implements NetworkRequest {

    private final String soid;
    private final String employeeId;
    private final String customerId;
    private final String remark;
    private final int serviceAttitude;
    private final int capability;
    private final int efficiency;
    private final int help;
    private final int type;

    /**
     * All fields are final, so one instance always builds the same parameters. Build a new
     * instance for a different rating.
     */
    public EvaluateParams(String soid, String employeeId, String customerId, String remark, int serviceAttitude,
                          int capability, int efficiency, int help, int type) {
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
        this.remark = remark;
        this.serviceAttitude = serviceAttitude;
        this.capability = capability;
        this.efficiency = efficiency;
        this.help = help;
        this.type = type;
    }

    /**
     * Each call returns a fresh map whose keys match the field names exactly. The int scores are
     * written as decimal strings, so serviceAttitude 5 becomes the entry serviceAttitude = "5".
     */
    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        // The string fields go into the map unchanged; this code does not check a null soid or
        // remark before wrapping it.
        map.put("soid", new ParamMap.ParamValue(soid));
        map.put("employeeId", new ParamMap.ParamValue(employeeId));
        map.put("customerId", new ParamMap.ParamValue(customerId));
        map.put("remark", new ParamMap.ParamValue(remark));
        map.put("serviceAttitude", new ParamMap.ParamValue(String.valueOf(serviceAttitude)));
        map.put("capability", new ParamMap.ParamValue(String.valueOf(capability)));
        map.put("efficiency", new ParamMap.ParamValue(String.valueOf(efficiency)));
        map.put("help", new ParamMap.ParamValue(String.valueOf(help)));
        map.put("type", new ParamMap.ParamValue(String.valueOf(type)));
        return map;
    }
}
