// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

public class EventBuilder {
    private final String name;
    private String dimension1;
    private String dimension2;
    private String dimension3;
    private Double value;
    private ValueUnit unit;

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder setDimension1(String dimension1) {
        this.dimension1 = dimension1;
        return this;
    }

    public EventBuilder setDimension2(String dimension2) {
        this.dimension2 = dimension2;
        return this;
    }

    public EventBuilder setDimension3(String dimension3) {
        this.dimension3 = dimension3;
        return this;
    }

    public EventBuilder setValue(double value, ValueUnit unit) {
        this.value = value;
        this.unit = unit;
        return this;
    }

    public Event build() {
        return new Event(name, dimension1, dimension2, dimension3, value, unit);
    }
}
