// Maven resolves <type>aar</type> dependencies but leaves them off every class path
// (no artifact handler for "aar" says addedToClasspath). aapt.sh has unpacked each AAR to
// target/aar/<groupId path>/<artifactId>/<baseVersion>/<file name without .aar>/.
// Here each AAR artifact is pointed at its classes.jar and given a jar handler, and its
// libs/*.jar are added beside it with the same scope, so that the compiler (compile,
// provided scopes), testCompile and surefire (all scopes) see them in dependency order.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def aarRoot = new File(project.build.directory, 'aar')
def updated = new LinkedHashSet()
int count = 0
// This mojo resolves test scope, so project.artifacts holds every resolved artifact.
project.artifacts.each { a ->
    updated << a
    if (a.type != 'aar') {
        return
    }
    def name = a.file.name.replaceFirst(/\.aar$/, '')
    def dir = new File(aarRoot, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}/${name}")
    def classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) {
        throw new IllegalStateException("No classes.jar for ${a} in ${dir}: did aapt.sh run?")
    }
    a.file = classes
    a.artifactHandler = jarHandler
    count++
    def libs = new File(dir, 'libs').listFiles({ File f -> f.name.endsWith('.jar') } as FileFilter)
    libs?.sort { it.name }?.each { File lib ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${lib.name - '.jar'}",
                a.version, a.scope, 'jar', null, jarHandler)
        extra.file = lib
        extra.resolved = true
        updated << extra
        count++
    }
}
project.resolvedArtifacts = updated
log.info("aar-classpath: ${count} AAR jars put on the class path")
