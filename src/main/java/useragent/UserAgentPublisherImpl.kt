package useragent

/** The user agent made of [infos], published through [publisher]. */
class UserAgentPublisherImpl(val infos: Set<UserAgentInfo>, val publisher: UserAgentPublisher)
