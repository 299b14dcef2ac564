package useragent

/** One library's part of the user agent. */
interface UserAgentInfo
