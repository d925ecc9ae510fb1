/*
 * Describes a chart by title, id and type, each held as a String, plus a list of datasets. Each
 * dataset has a name, a list of Double values and a list of String labels. The CHARTID and
 * CHARTTYPE enums list names, but this class never ties them to the chartId or chartsType strings,
 * so those fields accept any text.
 */
package com.soldalio.android.model.bean;

import java.util.ArrayList;
import java.util.List;

public class Chart{

    public enum CHARTID{
        GEND, DATES_MULTI, DATES_RATING;
    }

    public enum CHARTTYPE{
        DOUGHNUT, BARMULTIAXIS
    }

    private String chartTitle;
    private String chartId;

    private String chartsType;
    /**
     * Starts as null, because no constructor or initializer creates a list.
     */
    private List<OptionDataSet> datasets;


    public String getChartsType() {
        return chartsType;
    }

    public void setChartsType(String chartsType) {
        this.chartsType = chartsType;
    }

    public List<OptionDataSet> getDatasets() {
        return datasets;
    }

    public void setDatasets(List<OptionDataSet> datasets) {
        this.datasets = datasets;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    /**
     * Needs an earlier setDatasets call with a non-null, modifiable list; otherwise it throws
     * NullPointerException. It appends to that same list object, so the caller that supplied the
     * list sees the change.
     */
    public void addDataset(OptionDataSet dataSetToAdd){
        datasets.add(dataSetToAdd);
    }

    public String getChartId() {
        return chartId;
    }

    public void setChartId(String chartId) {
        this.chartId = chartId;
    }

    /**
     * Values and labels are kept in two separate lists, and nothing here checks that they have the
     * same length.
     */
    public static class OptionDataSet {

        String datasetName;

        ArrayList<Double> values;

        ArrayList<String> labels;

        public String getDatasetName() {
            return datasetName;
        }

        public void setDatasetName(String datasetName) {
            this.datasetName = datasetName;
        }

        public ArrayList<Double> getValues() {
            return values;
        }

        /**
         * The parameter named total becomes the values list.
         */
        public void setValues(ArrayList<Double> total) {
            this.values = total;
        }

        public ArrayList<String> getLabels() {
            return labels;
        }

        public void setLabels(ArrayList<String> labels) {
            this.labels = labels;
        }
    }
}
