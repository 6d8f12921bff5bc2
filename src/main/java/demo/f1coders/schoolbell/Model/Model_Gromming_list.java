package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

/**
 * One grooming report date with its criteria.
 */
public class Model_Gromming_list
{

    String Date,Count,Groomingcriteria;
    ArrayList<grommingdatanewmodel> subSpecialityList;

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

    public ArrayList<grommingdatanewmodel> getsubSpecialityList() {
        return subSpecialityList;
    }

    public void setsubSpecialityList(ArrayList<grommingdatanewmodel> subSpecialityList) {
        this.subSpecialityList = subSpecialityList;
    }
}
