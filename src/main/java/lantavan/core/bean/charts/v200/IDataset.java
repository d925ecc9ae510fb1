/*
 * Marker interface with no methods that types a ChartBean's datasets.
 */
package lantavan.core.bean.charts.v200;

public interface IDataset {
}
