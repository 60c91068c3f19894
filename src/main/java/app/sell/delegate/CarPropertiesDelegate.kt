package app.sell.delegate

/** An ads use case over [repo]: the ImhRepo or the CarsDbRepo. */
class CarPropertiesDelegate(val repo: Any?)
