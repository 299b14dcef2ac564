package attributes

/** The same container as [util.attributes.Attributes]. */
typealias AttributeBag = util.attributes.Attributes

/** The same key as [util.attributes.AttributeKey]. */
typealias AttributeKey<T> = util.attributes.AttributeKey<T>
