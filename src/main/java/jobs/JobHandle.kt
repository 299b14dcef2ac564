package jobs

typealias JobHandle = kotlinx.coroutines.Job
