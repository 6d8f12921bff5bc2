/*
 * Wraps a single text value, one grooming criterion.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One grooming criterion.
 */
public class grommingdatanewmodel
{

    String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
