/*
 * Holds one task as fifteen public String fields. The fifteen-argument constructor fills all of
 * them, and the empty one leaves all of them null.
 */
package com.app.locationtec.Adapters.Tasks;

public class Tasks {

   public String CustomerName,DateOfBirth,FI,FIDate,FIFlag,FITime,LoanAmount,OfficeAddress,PermanentAddress,ProductName,ResidenceAddress,Status
           ,ApplicationId,Id,Bank;

    /**
     * All fifteen parameters are Strings taken by position, from customer name first to bank last,
     * so swapped arguments still compile.
     */
    public Tasks(String customerName, String dateOfBirth, String FI, String FIDate, String FIFlag,
                 String FITime, String loanAmount, String officeAddress, String permanentAddress,
                 String productName, String residenceAddress, String status, String applicationId,
                 String id,String bank) {
        DateOfBirth = dateOfBirth;
        this.FI = FI;
        this.FIDate = FIDate;
        this.FIFlag = FIFlag;
        this.FITime = FITime;
        LoanAmount = loanAmount;
        OfficeAddress = officeAddress;
        PermanentAddress = permanentAddress;
        ProductName = productName;
        ResidenceAddress = residenceAddress;
        Status = status;
        this.CustomerName = customerName;
        ApplicationId = applicationId;
        Id = id;
        this.Bank = bank;
    }

    /**
     * Every field stays null. TaskAdapter would then throw on Status.equals when binding such a
     * task.
     */
    public Tasks() {
    }

}
