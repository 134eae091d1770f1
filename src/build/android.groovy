// Android build steps that Maven lacks, run by GMavenPlus at initialize:
// 1. the stub server as test sources;
// 2. the whole dependency graph (Gradle-made POMs name AARs as jars): the highest version wins,
//    dependencyManagement forces, one version per group of the aligned groups; AARs are unpacked;
// 3. aapt links the app's and the AARs' resources into target/resources.ap_ and writes the R classes;
// 4. every mojo after this one gets plain jars as the project's artifacts.
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest

def base = project.basedir
def target = new File(project.build.directory)

// 1. sources
project.addTestCompileSourceRoot(new File(base, 'stubs').path)

// 2. dependencies
def system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.dependencyGraphTransformer = null
def repos = project.remoteProjectRepositories
def toAether = { d -> new Dependency(new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', d.type == 'aar' ? 'aar' : 'jar', d.version), d.scope ?: 'compile') }
def managed = project.dependencyManagement.dependencies.findAll { it.type != 'pom' }
def forced = managed.collectEntries { ["$it.groupId:$it.artifactId".toString(), it.version] }
def roots = project.dependencies.collect(toAether)
def graph = system.collectDependencies(repoSession, new CollectRequest(roots, managed.collect(toAether), repos)).root

def ga = { a -> "$a.groupId:$a.artifactId".toString() }
def newer = { String a, String b -> a == null || (b != null && new ComparableVersion(b) > new ComparableVersion(a)) ? b : a }
def nodes = [:]
def highest = [:]
def index
index = { node ->
    node.children.each { child ->
        def a = child.artifact
        def key = "${ga(a)}:$a.version".toString()
        if (nodes.containsKey(key)) return
        nodes[key] = child
        highest[ga(a)] = newer(highest[ga(a)], a.version)
        index(child)
    }
}
index(graph)
def aligned = { String g -> g in ['androidx.activity', 'androidx.lifecycle', 'androidx.room', 'androidx.savedstate'] || g.startsWith('androidx.compose.') }
def groupTop = [:]
highest.each { k, v ->
    def g = k.split(':')[0]
    if (aligned(g)) groupTop[g] = newer(groupTop[g], v)
}
// a module before Kotlin Multiplatform takes the version of its -jvm or -android part, which holds its classes now
def newest = { String k -> [k, k + '-jvm', k + '-android'].collect { highest[it] }.inject(null, newer) }
def version = { String k -> forced[k] ?: groupTop[k.split(':')[0]] ?: newest(k) }

def scopes = [:]
def extensions = [:]
def walk
walk = { Dependency dep, String scope ->
    def k = ga(dep.artifact)
    if (scopes.containsKey(k)) return
    scopes[k] = scope
    extensions[k] = dep.artifact.extension
    def v = version(k)
    nodes["$k:$v".toString()]?.children?.each { walk(it.dependency, scope) }
}
['compile', 'provided', 'test'].each { s -> roots.findAll { it.scope == s }.each { walk(it, s) } }

def handler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def artifacts = new LinkedHashSet()
def jar = { String g, String a, String v, String s, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, s, 'jar', null, handler)
    art.file = f
    artifacts << art
}
def resDirs = []
def packages = []
scopes.each { k, scope ->
    def (g, a) = k.split(':')
    def v = version(k)
    def exts = extensions[k] == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File file = null
    for (ext in exts) {
        try {
            file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
            break
        } catch (ignored) {
        }
    }
    if (file == null) return // a POM-only or metadata-only module
    if (!file.name.endsWith('.aar')) return jar(g, a, v, scope, file)
    def dir = new File(target, "aar/$g/$a")
    def res = new File(dir, 'res')
    if (!new File(dir, 'done').exists()) {
        dir.deleteDir()
        new ZipFile(file).withCloseable { zip ->
            zip.entries().findAll { !it.directory && it.name ==~ /classes\.jar|AndroidManifest\.xml|(res|libs)\/.*/ }.each { e ->
                def to = new File(dir, e.name)
                to.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { Files.copy(it, to.toPath()) }
            }
        }
        // aapt 1 knows no android:lStar and wants ids as items
        if (res.exists()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            f.text = f.text.replaceAll(/<attr name="android:lStar"\s*\/>/, '').replaceAll(/<item name="android:lStar">[^<]*<\/item>/, '')
                    .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        }
        new File(dir, 'done').text = ''
    }
    if (new File(dir, 'classes.jar').exists()) jar(g, a, v, scope, new File(dir, 'classes.jar'))
    if (new File(dir, 'libs').exists()) new File(dir, 'libs').eachFileMatch(~/.*\.jar/) { jar(g, "$a-${it.name}", v, scope, it) }
    if (!res.exists()) return
    resDirs << res.path
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    if (pkg.find()) packages << pkg.group(1)
}
project.resolvedArtifacts = artifacts

// 3. resources
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', new File(base, 'src/main/AndroidManifest.xml').path,
            '-I', project.properties['framework.res'], '-F', new File(target, 'resources.ap_').path, '-J', rDir.path,
            '-S', new File(base, 'src/main/res').path] + resDirs.collectMany { ['-S', it] } +
        (packages ? ['--extra-packages', packages.unique().join(':')] : [])
def proc = new ProcessBuilder(aapt).redirectErrorStream(true).start()
def out = proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$out")
new File(rDir, 'com/zalratix/app/R.java').delete() // src/main/java holds the app's R with its fixed ids
project.addCompileSourceRoot(rDir.path)
log.info("android: ${artifacts.size()} jars, ${resDirs.size()} resource folders")
