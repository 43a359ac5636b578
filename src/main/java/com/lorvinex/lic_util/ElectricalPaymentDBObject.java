/*
 * ActiveAndroid row in table ElectricalPaymentDBObject holding a district number, license number
 * and payment number, all as strings.
 */
package com.lorvinex.lic_util;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ElectricalPaymentDBObject")
public class ElectricalPaymentDBObject extends Model {

    @Column(name = "distNo")
    public String distNo;
    @Column(name = "LicNo")
    public String LicNo;
    @Column(name = "electricPaymentNumber")
    public String electricPaymentNumber;

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor, so it must stay.
     */
    public ElectricalPaymentDBObject(){
        super();
    }

    public ElectricalPaymentDBObject(String distNo, String licNo, String electricPaymentNumber){
        super();
        this.distNo = distNo;
        this.LicNo = licNo;
        this.electricPaymentNumber = electricPaymentNumber;
    }
}
