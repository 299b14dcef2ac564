package queues

/** A group and its members by key; [members] is null when the group has none listed. */
class Group<K, V>(val members: Map<K, V>?)
