package checks

typealias Conditions = Preconditions
