package aws

/** The S3 upload queue under the package some view models import it from. */
typealias AwsUtils = app.aws.AwsUtils
