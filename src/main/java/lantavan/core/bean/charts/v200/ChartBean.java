/*
 * Describes a chart by type, identifier and title, together with its datasets. The constructor
 * starts with an empty dataset list, so addDataset can append right away.
 */
package lantavan.core.bean.charts.v200;

import java.util.ArrayList;
import java.util.List;

public class ChartBean {
    public enum CHARTTYPE {DOUGHNUT,BARMULTIAXIS};
    public enum CHARTID {GEND,DATES_MULTI,DATES_RATING};
    private CHARTTYPE chartsType;
    private CHARTID chartId;
    /**
     * Typed by the IDataset interface, which has no methods, so any implementing class can be held
     * in one chart.
     */
    private List<IDataset> datasets;
    private String chartTitle;

    public ChartBean(CHARTTYPE chartsType,String chartTitle,CHARTID chartId) {
        this.chartsType = chartsType;
        this.chartTitle=chartTitle;
        this.datasets=new ArrayList<IDataset>();
        this.chartId=chartId;
    }

    public CHARTTYPE getChartsType() {
        return chartsType;
    }

    public void setChartsType(CHARTTYPE chartsType) {
        this.chartsType = chartsType;
    }

    public List<IDataset> getDatasets() {
        return datasets;
    }

    /**
     * Replaces the list that addDataset appends to, so a null or unmodifiable list passed here
     * makes later addDataset calls fail.
     */
    public void setDatasets(List<IDataset> datasets) {
        this.datasets = datasets;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }
    public void addDataset(IDataset ds) { this.datasets.add(ds);}

    public CHARTID getChartId() {
        return chartId;
    }

    public void setChartId(CHARTID chartId) {
        this.chartId = chartId;
    }
}
