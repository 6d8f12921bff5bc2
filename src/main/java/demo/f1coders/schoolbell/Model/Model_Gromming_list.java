/*
 * Holds one grooming report date together with a count, a criteria string and a list of per-item
 * entries.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

/**
 * One grooming report date with its criteria.
 */
public class Model_Gromming_list
{

    String Date,Count,Groomingcriteria;
    /**
     * Null until setGroomingDataList is called. The getter returns the same list object, so
     * changes made through it show in this object.
     */
    ArrayList<grommingdatanewmodel> groomingDataList;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setGroomingcriteria(String groomingcriteria) {
        Groomingcriteria = groomingcriteria;
    }

    public ArrayList<grommingdatanewmodel> getGroomingDataList() {
        return groomingDataList;
    }

    public void setGroomingDataList(ArrayList<grommingdatanewmodel> groomingDataList) {
        this.groomingDataList = groomingDataList;
    }
}
